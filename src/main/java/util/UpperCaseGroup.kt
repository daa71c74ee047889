/*
 * Turns a regex match into its first capture group in upper case, using the root locale.
 */
package util

import java.util.Locale
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.text.MatchResult

object UpperCaseGroup : Lambda<String>(1), Function1<MatchResult, String> {

    override fun invoke(match: MatchResult): String {
        return match.groupValues[1].uppercase(Locale.ROOT)
    }
}

/*
 * Replaces a regex match with its first capture group upper-cased under Locale.ROOT, so the output
 * does not depend on the device locale.
 */
package app.dispatch3

import java.util.Locale
import kotlin.text.MatchResult

class GroupUppercaser : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String = match.groupValues[1].uppercase(Locale.ROOT)

    companion object {
        val UPPERCASE = GroupUppercaser()
    }
}

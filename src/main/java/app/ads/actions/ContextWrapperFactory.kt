/*
 * Builds a new J from the given Context on each invocation.
 */
package app.ads.actions

import android.content.Context
import io.bidmachine.internal.J

object ContextWrapperFactory : ((Context) -> J) {
    override fun invoke(ctx: Context) = J(ctx)
}

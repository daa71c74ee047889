/*
 * Supplies a new VisibilityParams, built from the default builder, on each invocation.
 */
package app.visibility

import io.bidmachine.util.visibilitytracking.VisibilityParams

internal object DefaultVisibilityParams : Function0<VisibilityParams> {
    override operator fun invoke(): VisibilityParams = VisibilityParams.createDefaultBuilder().build()
}

/*
 * An action that calls a_6 on the given n.a_2 source when invoked, and every scope value,
 * unmatched ones included, makes that same call.
 */
package tasks.log

import io.bidmachine.rendering.internal.n

internal class ResetAction(
    private val bannerSource: n.a_2,
    private val scope: Int
) : () -> Unit {
    override fun invoke() {
        when (scope) {
            0 -> bannerSource.a_6()
            1 -> bannerSource.a_6()
            2 -> bannerSource.a_6()
            3 -> bannerSource.a_6()
            else -> bannerSource.a_6()
        }
    }
}

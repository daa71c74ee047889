/*
 * Runs one dispatcher action: kind 0 refreshes the back-invoked callback state, and any other kind
 * performs a back press.
 */
package androidx.activity

internal class OnBackPressedAction(
    private val dispatcher: OnBackPressedDispatcher,
    private val kind: Int,
) : (() -> Unit) {
    override fun invoke() {
        when (kind) {
            0 -> dispatcher.updateBackInvokedCallbackState()
            else -> dispatcher.onBackPressed()
        }
    }
}

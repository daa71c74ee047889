/*
 * Acts as a (Boolean) -> Unit callback that forwards a checked state to the mediator, passing the
 * keys of both map entries as its two string arguments.
 */
package ui.toggle

import com.usercentrics.sdk.ui.toggle.PredefinedUIToggleMediatorImpl

// Routes map entry toggles to the mediator.
private class ToggleEntryAction(
    private val mediator: PredefinedUIToggleMediatorImpl,
    private val leftEntry: Map.Entry<*, *>,
    private val rightEntry: Map.Entry<*, *>,
    private val variant: Int
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Variant 0 picks the category handler; every other value picks the service handler.
        when (variant) {
            0 -> mediator.handleToggledCategory(leftEntry.key as String, rightEntry.key as String, isChecked)
            else -> mediator.handleToggledService(leftEntry.key as String, rightEntry.key as String, isChecked)
        }
    }
}

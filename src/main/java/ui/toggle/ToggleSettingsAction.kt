/*
 * Acts as a (Boolean) -> Unit callback that forwards a checked state to the mediator with the
 * settings' id and consentId.
 */
package ui.toggle

import com.usercentrics.sdk.models.settings.PredefinedUIToggleSettings
import com.usercentrics.sdk.ui.toggle.PredefinedUIToggleMediatorImpl

// Routes settings toggles to the mediator.
private class ToggleSettingsAction(
    private val mediator: PredefinedUIToggleMediatorImpl,
    private val settings: PredefinedUIToggleSettings,
    private val variant: Int
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // Only variant 0 reaches handleToggledCategory; any other integer falls through to
        // handleToggledService.
        when (variant) {
            0 -> mediator.handleToggledCategory(settings.id, settings.consentId, isChecked)
            else -> mediator.handleToggledService(settings.id, settings.consentId, isChecked)
        }
    }
}

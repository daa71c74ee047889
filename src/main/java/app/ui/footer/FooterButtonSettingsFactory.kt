/*
 * Builds footer button settings by passing UCButtonSettings.map whether optOutToggle is non-null,
 * plus the view model's c, defaultButtons, e and d values.
 */
package app.ui.footer

import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooterViewModelImpl

class FooterButtonSettingsFactory(
    @JvmField val viewModel: UCSecondLayerFooterViewModelImpl,
) : () -> Any? {

    override fun invoke(): Any? {
        return UCButtonSettings.map(
            viewModel.optOutToggle != null,
            viewModel.c,
            viewModel.defaultButtons,
            viewModel.e,
            viewModel.d
        )
    }
}

/*
 * Builds the first-layer button settings by passing UCButtonSettings.map a CCPA flag, the
 * configured button layout, the view model's default buttons and two further view model values.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl

class DefaultButtonsMapper(
    val viewModel: UCFirstLayerViewModelImpl,
    val settings: FirstLayerStyleSettings?
) : () -> List<UCButtonSettings> {

    override fun invoke(): List<UCButtonSettings> {
        // A non-null ccpaToggle on the view model is what turns on the CCPA case for the mapper.
        val hasCcpa = viewModel.ccpaToggle != null
        return UCButtonSettings.map(
            hasCcpa,
            settings?.buttonLayout,
            viewModel.getDefaultButtons(),
            viewModel.e,
            viewModel.d
        )
    }
}

/*
 * Reads second-layer header content from the view model on each call. It returns either the link
 * list or the logo.
 */
package app.header.lookup

import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.ui.extensions.emptyToNull
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeaderViewModelImpl

internal class HeaderLinksOrLogoProvider(
    private val viewModel: UCSecondLayerHeaderViewModelImpl,
    private val kind: Int
) : () -> Any? {
    // kind 0 yields the header's legal links, any other kind the header logo
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // True when links are shown only on the first layer or are hidden; URL links are
                // then dropped here.
                val isFirstLayer =
                    viewModel.legalLinksSettings == LegalLinksSettings.FIRST_LAYER_ONLY
                            || viewModel.legalLinksSettings == LegalLinksSettings.HIDDEN
                return viewModel.labels.links.filter {
                    // Other link types are always kept; URL links are kept only when isFirstLayer
                    // is false.
                    !isFirstLayer || it.linkType != PredefinedUILinkType.URL
                }.emptyToNull()
            }
            else -> {
                // A custom logo takes priority, and getLogoFromUrl runs only without one.
                return viewModel.logo.customLogo ?: viewModel.getLogoFromUrl(viewModel.labels.logoURL)
            }
        }
    }
}

/*
 * Chooses the first-layer header image by priority: an explicit headerImage in the style settings,
 * then the passed image, then the logo URL from the header settings, else null. Logo position and
 * URL are wrapped in lazy, so each is computed at most once and only when a branch needs it.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.UsercentricsImage
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl

class HeaderImageLambda(
    val settings: FirstLayerStyleSettings?,
    val image: UsercentricsImage?,
    val viewModel: UCFirstLayerViewModelImpl
) : () -> HeaderImageSettings? {

    override fun invoke(): HeaderImageSettings? {
        val logoUrl: Lazy<UsercentricsImage.ImageUrl?> = lazy(LogoUrlLambda(viewModel))
        val logoPosition: Lazy<SectionAlignment?> = lazy(LogoPositionLambda(viewModel))

        return when {
            settings?.headerImage != null -> settings.headerImage
            image != null -> HeaderImageSettings.LogoSettings(image, logoPosition.value)
            logoUrl.value != null -> HeaderImageSettings.LogoSettings(logoUrl.value!!, logoPosition.value)
            else -> null
        }
    }
}

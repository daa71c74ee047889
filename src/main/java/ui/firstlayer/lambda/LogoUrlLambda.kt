/*
 * Turns the header settings' logoURL into an ImageUrl through ImageUrl.from; a null result makes
 * HeaderImageLambda fall through to no logo.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.UsercentricsImage
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl

class LogoUrlLambda(val viewModel: UCFirstLayerViewModelImpl) : () -> UsercentricsImage.ImageUrl? {

    override fun invoke(): UsercentricsImage.ImageUrl? {
        return UsercentricsImage.ImageUrl.from(viewModel.b.headerSettings.logoURL)
    }
}

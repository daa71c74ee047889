/*
 * Converts the header settings' logo position into a SectionAlignment through
 * SectionAlignment.from, for use as the logo placement.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl

class LogoPositionLambda(val viewModel: UCFirstLayerViewModelImpl) : () -> SectionAlignment {

    override fun invoke(): SectionAlignment {
        return SectionAlignment.from(viewModel.b.headerSettings.logoPosition)
    }
}

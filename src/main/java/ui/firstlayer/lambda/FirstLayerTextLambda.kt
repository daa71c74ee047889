/*
 * Builds the styled text models of the first layer, chosen by caseIndex: 0 the content description
 * message, 1 the short description message, or null when there is none, and any other index the
 * title. Font, size, alignment and colors come from the optional style settings, so null settings
 * leave every style field null.
 */
package ui.firstlayer.lambda

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerMessage
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerTitle
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerViewModelImpl

class FirstLayerTextLambda(
    val viewModel: UCFirstLayerViewModelImpl,
    val settings: FirstLayerStyleSettings?,
    val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> UCFirstLayerMessage(
                viewModel.b.headerSettings.contentDescription,
                settings?.message?.font,
                settings?.message?.textSizeInSp,
                settings?.message?.alignment,
                settings?.message?.textColor,
                settings?.message?.linkTextColor ?: settings?.message?.textColor,
                settings?.message?.underlineLink
            )

            1 -> viewModel.shortDescription?.let { shortDescription ->
                UCFirstLayerMessage(
                    shortDescription,
                    settings?.message?.font,
                    settings?.message?.textSizeInSp,
                    settings?.message?.alignment,
                    settings?.message?.textColor,
                    settings?.message?.linkTextColor ?: settings?.message?.textColor,
                    settings?.message?.underlineLink
                )
            }

            else -> viewModel.b.headerSettings.title.let { title ->
                UCFirstLayerTitle(
                    title,
                    settings?.title?.font,
                    settings?.title?.textSizeInSp,
                    settings?.title?.textColor,
                    settings?.title?.alignment
                )
            }
        }
    }
}

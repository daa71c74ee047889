/*
 * Looks up the UCImageView with id ucQualaDorClose inside the captured UCSDKView each time it is
 * invoked.
 */
package app.consent.view

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class CloseButtonFinder(private val view: UCSDKView) : () -> UCImageView {
    override fun invoke(): UCImageView {
        return view.findViewById(R.id.ucQualaDorClose)
    }
}

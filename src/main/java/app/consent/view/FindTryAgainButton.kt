/*
 * Finds the ucCookieTryAgainBtn control, typed as a UCTextView, in the given SDK view on each
 * call.
 */
package app.consent.view

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class FindTryAgainButton(private val view: UCSDKView) : () -> UCTextView {
    override fun invoke(): UCTextView = view.findViewById(R.id.ucCookieTryAgainBtn)
}

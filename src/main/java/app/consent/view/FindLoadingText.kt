/*
 * Finds the ucCookieLoadingText text view inside the given SDK view, searching again on each call.
 */
package app.consent.view

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class FindLoadingText(private val view: UCSDKView) : () -> UCTextView {
    override fun invoke(): UCTextView = view.findViewById(R.id.ucCookieLoadingText)
}

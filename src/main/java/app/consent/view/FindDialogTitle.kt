/*
 * Looks up the ucQualaDorTitle text view in the given SDK view, repeating the search on each call.
 */
package app.consent.view

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class FindDialogTitle(private val view: UCSDKView) : () -> UCTextView {
    override fun invoke(): UCTextView = view.findViewById(R.id.ucQualaDorTitle)
}

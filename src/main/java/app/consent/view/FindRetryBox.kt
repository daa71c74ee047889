/*
 * Finds the ucCookieRetryBox linear layout inside the given SDK view, searching again on each
 * call.
 */
package app.consent.view

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class FindRetryBox(private val view: UCSDKView) : () -> LinearLayout {
    override fun invoke(): LinearLayout = view.findViewById(R.id.ucCookieRetryBox)
}

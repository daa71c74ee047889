/*
 * Each call looks up the retry message inside the given cookies view by resource id, and returns
 * null when it is absent.
 */
package cookies.click

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView

class RetryMessageLookup(
    private val cookiesView: UCCookiesView,
) : () -> UCTextView? {

    override fun invoke(): UCTextView? {
        return cookiesView.findViewById(R.id.ucCookieRetryMessage)
    }
}

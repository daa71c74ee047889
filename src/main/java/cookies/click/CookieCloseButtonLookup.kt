/*
 * Each call looks up the close button inside the given cookies view by resource id, and returns
 * null when it is absent.
 */
package cookies.click

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView

class CookieCloseButtonLookup(
    private val cookiesView: UCCookiesView,
) : () -> UCImageView? {

    override fun invoke(): UCImageView? {
        return cookiesView.findViewById(R.id.ucQualaDorClose)
    }
}

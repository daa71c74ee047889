/*
 * Each call looks up the retry box inside the given cookies view by resource id, and returns null
 * when absent.
 */
package cookies.click

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView

class RetryBoxLookup(
    private val cookiesView: UCCookiesView,
) : () -> LinearLayout? {

    override fun invoke(): LinearLayout? {
        return cookiesView.findViewById(R.id.ucCookieRetryBox)
    }
}

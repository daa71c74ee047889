/*
 * Each call looks up the cookie list inside the given cookies view by resource id, and returns
 * null when it is absent.
 */
package cookies.click

import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView

class CookieListLookup(
    private val cookiesView: UCCookiesView,
) : () -> RecyclerView? {

    override fun invoke(): RecyclerView? {
        return cookiesView.findViewById(R.id.ucQualaDorList)
    }
}

/*
 * Looks up the RecyclerView with id ucQualaDorList inside the captured UCSDKView on every call.
 */
package app.consent.view

import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.sdk.UCSDKView

class ListViewFinder(private val view: UCSDKView) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return view.findViewById(R.id.ucQualaDorList)
    }
}

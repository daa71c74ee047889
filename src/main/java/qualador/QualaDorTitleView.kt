/*
 * Fetches the cookie dialog's title text view from the held SDK view on each call; the lookup is
 * not cached and gives null when the view is absent.
 */
package qualador

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Finds the title of the cookie dialog. */
public class QualaDorTitleView(public val view: UCSDKView) : Lambda<UCTextView?>(0),
                                                                 Function0<UCTextView?> {
    override fun invoke(): UCTextView? {
        return view.findViewById(R.id.ucQualaDorTitle);
    }
}

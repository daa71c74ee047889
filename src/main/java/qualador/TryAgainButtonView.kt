/*
 * Looks up the retry button, typed as a text view, in the SDK view on every call; the result is
 * null when the view is absent.
 */
package qualador

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Find text for the retry button. */
public class TryAgainButtonView(public val view: UCSDKView) : Lambda<UCTextView?>(0),
                                                              Function0<UCTextView?> {
    override fun invoke(): UCTextView? {
        return view.findViewById(R.id.ucCookieTryAgainBtn);
    }
}

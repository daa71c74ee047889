/*
 * Looks up the text view of the loading indicator in the SDK view on every call, returning null if
 * it is absent.
 */
package qualador

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Find text for the loading indicator. */
public class LoadingTextView(public val view: UCSDKView) : Lambda<UCTextView?>(0), Function0<UCTextView?> {
    override fun invoke(): UCTextView? {
        return view.findViewById(R.id.ucCookieLoadingText);
    }
}

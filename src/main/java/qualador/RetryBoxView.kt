/*
 * Looks up the layout that holds the retry views in the SDK view on every call, returning null if
 * it is absent.
 */
package qualador

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Find the holder of the retry views. */
public class RetryBoxView(public val view: UCSDKView) : Lambda<LinearLayout?>(0), Function0<LinearLayout?> {
    override fun invoke(): LinearLayout? {
        return view.findViewById(R.id.ucCookieRetryBox);
    }
}

/*
 * Looks up the layout holding the loading indicator in the SDK view on every call, returning null
 * if no such view exists.
 */
package qualador

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Find the holder of the loading indicator. */
public class LoadingBoxView(public val view: UCSDKView) : Lambda<LinearLayout?>(0), Function0<LinearLayout?> {
    override fun invoke(): LinearLayout? {
        return view.findViewById(R.id.ucCookieLoadingBox);
    }
}

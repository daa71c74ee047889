/*
 * Looks up the cookie dialog's close button inside the given SDK view each time it is invoked,
 * returning null when no view with that id is present.
 */
package qualador

import com.usercentrics.sdk.ui.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.sdk.UCSDKView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Finds the close button of the cookie dialog. */
public class QualaDorCloseView(public val view: UCSDKView) : Lambda<UCImageView?>(0),
                                                                 Function0<UCImageView?> {
    override fun invoke(): UCImageView? {
        return view.findViewById(R.id.ucQualaDorClose);
    }
}

/*
 * Re-runs SDK initialization with the given options and context, first logging a warning that
 * initialize was called again; no warning is logged when application is null.
 */
package app.consent

import android.content.Context
import com.usercentrics.sdk.UsercentricsInternal
import com.usercentrics.sdk.UsercentricsOptions

class SdkInitializeAction(private val options: UsercentricsOptions, private val context: Context) : () -> Any? {

    override fun invoke(): Any? {
        UsercentricsInternal.application?.logger?.warning("Initialize is being invoked" +
                " more than once, make sure this is the intended behaviour.")

        UsercentricsInternal.doInitialize(options, context)
        return Unit
    }
}

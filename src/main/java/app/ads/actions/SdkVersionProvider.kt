/*
 * Parses the fixed SDK version string again on every call.
 */
package app.ads.actions

import io.bidmachine.core.Logger
import io.bidmachine.util.version.Version

object SdkVersionProvider : (() -> Version) {
    override fun invoke(): Version {
        return Version.parseVersion("3.7.1")
       ?: run {
            Logger.e("Unexpected version parsing error: 3.7.1")
            Version(0, 0, 0)
        }
    }
}

/*
 * Routes storePicture-scheme URIs to the picture handler. process extracts the picture URI and
 * reports FAIL through the executable when it is null. Otherwise it delegates both the work and
 * the result to storePictureHandler.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor

import android.content.Context
import android.net.Uri
import io.bidmachine.iab.mraid.MraidNativeFeatureUrlParser
import io.bidmachine.iab.utils.CommonLog
import io.bidmachine.rendering.internal.StorePictureHandler
import io.bidmachine.util.Executable
import io.bidmachine.util.ProcessUrlResult
import io.bidmachine.util.UiUtils

internal class StorePictureDeeplinkProcessor(
    private val parser: MraidNativeFeatureUrlParser,
    private val storePictureHandler: StorePictureHandler,
) : DeeplinkProcessor {

    override fun canHandle(uri: Uri): Boolean {
        return "storePicture" == uri.scheme
    }

    override fun process(context: Context, uri: Uri, executable: Executable) {
        val pictureUri = parser.parseStorePictureUri(uri)
        if (pictureUri == null) {
            CommonLog.e(TAG, "processUrl (storePictureUri is null)")
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, executable)
            return
        }
        // The handler gets the application context rather than the caller's context, unlike the
        // calendar path.
        storePictureHandler.handle(context.applicationContext, pictureUri, executable)
    }

    companion object {
        private const val TAG = "MraidStorePictureDeeplinkProcessor"
    }
}

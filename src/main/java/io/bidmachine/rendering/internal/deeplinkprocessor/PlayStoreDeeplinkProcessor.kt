/*
 * Recognizes Play Store app-detail links and opens them in the store app. canHandle accepts either
 * a market URI or a play.google.com web URI that carries an id query parameter. process rewrites
 * the URI through PlayStoreUriMapper, tries to launch it, and always hands a ProcessUrlResult to
 * the executable.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor

import android.app.Activity
import android.content.Context
import android.net.Uri
import io.bidmachine.util.Executable
import io.bidmachine.util.ProcessUrlResult
import io.bidmachine.util.SystemComponent
import io.bidmachine.util.UiUtils
import io.bidmachine.util.toIntent

internal class PlayStoreDeeplinkProcessor : DeeplinkProcessor {

    override fun canHandle(uri: Uri): Boolean {
        try {
            return when (uri.scheme) {
                "market" -> uri.host == "details" && uri.queryParameterNames.contains("id")
                else -> uri.host == "play.google.com" &&
                        uri.queryParameterNames.contains("id") &&
                        (uri.path == "/d" || uri.path == "/store/apps/details")
            }
        } catch (e: Throwable) {
            // Any failure while inspecting the URI means it is not handled.
        }
        return false
    }

    override fun process(context: Context, uri: Uri, executable: Executable) {
        val storeUri = PlayStoreUriMapper.map(uri)
        val result = tryInlineInstall(context, storeUri)
        UiUtils.onUiThreadWithArgSafely(result, executable)
    }

    fun tryInlineInstall(context: Context, uri: Uri): ProcessUrlResult {
        try {
            val intent = uri.toIntent(false).apply {
                setPackage("com.android.vending")
                putExtra("overlay", true)
                putExtra("callerId", context.packageName)
            }
            // Launching only after the intent resolves avoids an ActivityNotFoundException. Any
            // other error is caught below and also yields FAIL.
            val isResolved = intent.resolveActivity(context.packageManager) != null
            if (isResolved) {
                if (context is Activity) {
                    context.startActivityForResult(intent, 0)
                } else {
                    context.startActivity(intent)
                }
                return ProcessUrlResult(true, SystemComponent.InlineInstall)
            }
        } catch (e: Throwable) {
            // Falls through to the failure result.
        }
        return ProcessUrlResult.FAIL
    }
}

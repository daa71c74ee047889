/*
 * Adapts one Kotlin callback to three listener interfaces: activity results, window insets and
 * AppLovin CMP completion. Activity results are passed through unchanged, and insets handling goes
 * with the callback to z_2.a, whose result is returned. CMP completion logs any error before
 * reporting.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.sdk.AppLovinCmpError
import com.applovin.sdk.AppLovinCmpService
import com.garsavan.internal.util.GarsavanLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.z_2

class ApplovinCallbackAdapter(
    val callbackType: Int,
    val callback: (Any?) -> Unit,
) : AppLovinCmpService.OnCompletedListener, OnApplyWindowInsetsListener, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Every result kind is forwarded unchanged
        when (callbackType) {
            2 -> callback.invoke(result)
            else -> callback.invoke(result)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return z_2.a(callback, v, insets)
    }

    override fun onCompleted(error: AppLovinCmpError?) {
        if (error != null) {
            GarsavanLogger.error("ApplovinFunctions", "showCmpForExistingUserWithCallback error: " + error.message)
        }
        // A null argument tells the callback the CMP flow completed without error; otherwise it
        // receives the error message.
        callback.invoke(error?.message)
    }
}

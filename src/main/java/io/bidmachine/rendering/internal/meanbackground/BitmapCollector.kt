/*
 * Suspend contract for sampling a media View on a given context, returning an untyped result and
 * an optional bitmap to recycle.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.view.View
import kotlin.coroutines.CoroutineContext

internal interface BitmapCollector {
    data class CollectResult(
        val result: Any? = null,
        val bitmapToRecycle: Bitmap? = null,
    )

    suspend fun collect(context: CoroutineContext, media: View): CollectResult
}

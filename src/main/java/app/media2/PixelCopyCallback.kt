/*
 * Receives the completion of a PixelCopy request and routes the result code, with two values
 * captured at construction, to the handler chosen by kind.
 */
package app.media2

import android.graphics.Bitmap
import android.view.PixelCopy

import com.inmobi.media.x10
import com.vungle.ads.internal.util.j_2

import io.bidmachine.rendering.internal.screenshot.b_2

import kotlin.jvm.internal.Ref

public class PixelCopyCallback(public val kind: Int, public val first: Any?, public val second: Any?) :
    PixelCopy.OnPixelCopyFinishedListener {

    @Suppress("UNCHECKED_CAST")
    override fun onPixelCopyFinished(copyResult: Int) {
        when (kind) {
            0 -> x10.a(first as Ref.BooleanRef, second as x10, copyResult)
            1 -> j_2.a(first as Function1<Any?, Any?>, second as Bitmap, copyResult)
            else -> {
                val screenshot = first as b_2
                val bitmap = second as Bitmap
                // Only PixelCopy.SUCCESS delivers the copied bitmap. Every other result code, such
                // as a timeout or an invalid source, takes the no-argument failure path, and the
                // bitmap is dropped.
                if (copyResult == PixelCopy.SUCCESS) {
                    screenshot.a(bitmap)
                } else {
                    screenshot.a()
                }
            }
        }
    }
}

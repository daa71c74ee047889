/*
 * Listener for PixelCopy completion that forwards the result code to one of two handlers. Selector
 * 0 passes a BooleanRef and an Ih; any other selector passes a bitmap callback and the destination
 * Bitmap.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.view.PixelCopy
import com.inmobi.media.Ih
import com.vungle.ads.internal.util.j_2
import kotlin.jvm.internal.Ref

class PixelCopyCallback(val selector: Int, val target: Any, val aux: Any) : PixelCopy.OnPixelCopyFinishedListener {

    @Suppress("UNCHECKED_CAST")
    override fun onPixelCopyFinished(result: Int) {
        when (selector) {
            0 -> Ih.a(target as Ref.BooleanRef, aux as Ih, result)
            else -> j_2.a(target as (Bitmap?) -> Unit, aux as Bitmap, result)
        }
    }

}

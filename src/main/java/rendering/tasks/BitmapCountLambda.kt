/*
 * A suspend extension that gets an object from j_2.b for the receiver, calls its a with the bitmap
 * and area, and returns the Int.
 */
package rendering.tasks

import android.graphics.Bitmap
import android.graphics.Rect
import io.bidmachine.rendering.internal.meanbackground.j_2

internal suspend fun rendering.tasks.BitmapCountLambda(
    bitmap: Bitmap,
    area: Rect
): Int {
    return j_2.b(this).a(bitmap, area)
}

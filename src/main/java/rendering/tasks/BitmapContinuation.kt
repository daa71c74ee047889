/*
 * A suspend extension that forwards the area and then the bitmap to a.
 */
package rendering.tasks

import android.graphics.Bitmap
import android.graphics.Rect
import io.bidmachine.rendering.internal.meanbackground.j_2

internal suspend fun rendering.tasks.BitmapContinuation(
    area: Rect,
    bitmap: Bitmap
) = a(area, bitmap)

/*
 * A suspend extension that forwards direction, area, buffer and includeHidden to b, with null as
 * the fifth argument.
 */
package rendering.tasks

import android.graphics.Rect
import io.bidmachine.rendering.internal.meanbackground.a_2

internal suspend fun rendering.tasks.RenderJob(
    direction: a_2.c_2,
    area: Rect,
    buffer: IntArray,
    includeHidden: Boolean
) = b(
    direction,
    area,
    buffer,
    includeHidden,
    null
)

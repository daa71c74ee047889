package rendering.tasks

import android.graphics.Rect
import io.bidmachine.rendering.internal.meanbackground.a_2

// weight holds the lower and upper bound of the scanned range
internal suspend fun rendering.tasks.RenderRangeJob(
    direction: a_2.c_2,
    area: Rect,
    buffer: IntArray,
    includeHidden: Boolean, 
    weight: List<Int>
) = a_2.a(
    this,
    direction,
    area,
    buffer,
    includeHidden,
    IntRange(weight[0], weight[1])
)

/*
 * A suspend extension that passes the coroutine context and the source bitmap unchanged to a and
 * returns what it returns.
 */
package rendering.tasks

import android.graphics.Bitmap
import io.bidmachine.rendering.internal.meanbackground.k_2
import kotlin.coroutines.CoroutineContext

internal suspend fun rendering.tasks.BitmapTaskContinuation(
    coroutineContext: CoroutineContext,
    source: Bitmap
) = a(coroutineContext, source)

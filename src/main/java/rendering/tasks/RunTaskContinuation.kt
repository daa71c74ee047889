/*
 * A suspend extension that calls runTask with the given coroutine context and returns its result.
 */
package rendering.tasks

import io.bidmachine.rendering.internal.meanbackground.h_2
import kotlin.coroutines.CoroutineContext

internal suspend fun rendering.tasks.RunTaskContinuation(
    coroutineContext: CoroutineContext
) = runTask(coroutineContext)

/*
 * Runs a TimeoutBlock built from the manager and the context under withTimeoutOrNull, which yields
 * null if the block does not finish within timeout milliseconds.
 */
package rendering.tasks

import io.bidmachine.rendering.internal.meanbackground.h_2
import lambdas.TimeoutBlock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun TimeoutTaskLambda(
    timeout: Long,
    manager: h_2,
    configuration: CoroutineContext
) = withTimeoutOrNull(timeout, TimeoutBlock(
    manager,
    configuration,
    null,
    15
))

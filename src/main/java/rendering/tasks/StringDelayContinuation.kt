/*
 * A suspend extension that forwards the key and the delay unchanged to a.
 */
package rendering.tasks

import io.bidmachine.rendering.internal.meanbackground.l_2

internal suspend fun rendering.tasks.StringDelayContinuation(
    key: String,
    delay: Long
) = a(key, delay)

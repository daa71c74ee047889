/*
 * Adapts a MutableState and a coroutine context into a produceState scope, so reads and writes go
 * straight to the wrapped state.
 */
package app.compose.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ProducedState<T>(val state: MutableState<T>, override val coroutineContext: CoroutineContext) : ProduceStateScope<T>, MutableState<T> by state {

    // Suspends until cancelled, then runs the dispose callback.
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing = try {
        suspendCancellableCoroutine<Nothing> { }
    } catch (cause: Throwable) {
        // Runs only on cancellation, since the suspension never resumes; rethrowing keeps
        // cancellation propagating.
        onDispose()
        throw cause
    }
}

/*
 * Relays how a Deferred finished to a CallbackToFutureAdapter completer: a CancellationException
 * cancels the future, any other throwable fails it, and a null cause passes on the value.
 */
package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

internal class FutureCompletionCallback(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any?>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (cause is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(cause)
            }
        } else {
            // A null cause means normal completion, so getCompleted returns the value rather than
            // throwing.
            completer.set(deferred.getCompleted())
        }
    }
}

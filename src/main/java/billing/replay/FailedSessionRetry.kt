/*
 * Runs as a coroutine body on a DispatcherScope for a buffered session whose replay failed, as its
 * log line says: it puts a copy of the entry back through reBufferSession with the retry count one
 * higher, then logs the settings id, the error message and the new count. invoke builds a fresh
 * instance through create, bound to the given continuation, and runs it once; the body never
 * suspends and returns Unit.
 */
package billing.replay

import com.usercentrics.sdk.services.billing.BillingServiceImpl
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class FailedSessionRetry(
    val billingService: BillingServiceImpl,
    val sessionEntry: StorageSessionEntry,
    val error: Throwable,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<DispatcherScope, Continuation<*>, Any?> {

    override operator fun invoke(p1: DispatcherScope, p2: Continuation<*>): Any? {
        return (create(p1, p2) as FailedSessionRetry).invokeSuspend(Unit)
    }


    override fun invokeSuspend(result: Any?): Any? {
        // An entry at retryCount 2 goes back with 3, while sessionEntry itself keeps 2.
        val retryEntry = sessionEntry.copy(retryCount = sessionEntry.retryCount + 1)
        billingService.b.reBufferSession(retryEntry)
        billingService.d.debug("Failed to replay buffered session for settingsId: ${sessionEntry.settingsId}, error: ${error.message}. Session re-added to buffer (retry ${retryEntry.retryCount}).")
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FailedSessionRetry(billingService = billingService, sessionEntry = sessionEntry, error = error, completion = completion as Continuation<Any?>)
    }
}

/*
 * Coroutine body that empties the session buffer in one pass: it takes all entries via
 * getAndEraseSessionBuffer, drops each one that isBufferEntryExpired reports as expired with a
 * debug log, and hands the rest to replayBufferedSession. invoke builds a fresh instance bound to
 * the continuation and runs it once to Unit.
 */
package billing.replay

import com.usercentrics.sdk.core.time.DateTime
import com.usercentrics.sdk.services.billing.BillingServiceImpl
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class SessionBufferReplay(
    val billingService: BillingServiceImpl,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<DispatcherScope, Continuation<*>, Any?> {

    override operator fun invoke(p1: DispatcherScope, p2: Continuation<*>): Any? {
        return (create(p1, p2) as SessionBufferReplay).invokeSuspend(Unit)
    }


    override fun invokeSuspend(result: Any?): Any? {
        // One timestamp for the whole loop, so every entry is judged against the same moment.
        val now = DateTime().timestamp()
        val bufferedEntries = billingService.b.getAndEraseSessionBuffer()
        for (entry in bufferedEntries) {
            if (billingService.isBufferEntryExpired(entry, now)) {
                billingService.d.debug("Dropping expired buffered session for settingsId: ${entry.settingsId}.")
            } else {
                billingService.replayBufferedSession(entry)
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SessionBufferReplay(billingService = billingService, completion = completion as Continuation<Any?>)
    }
}

package com.garsavan.ads.internal.adapter

import androidx.activity.t_2
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Publishes a cancellable continuation into [slot] and suspends until it is resumed.
 *
 * While suspended, a child job launched in this scope works with [loadedAd] and [slot].
 * The child job is cancelled when this returns or throws.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> CoroutineScope.AdLoadScope(
    loadedAd: LoadedAdRecord,
    slot: AtomicReference<CancellableContinuation<T>?>,
) {
    // Captured inside the suspend block so finally can cancel it. It stays null if the block
    // failed before launch.
    var job: Job? = null
    try {
        suspendCancellableCoroutine<T> { cont ->
            slot.set(cont)
            cont.invokeOnCancellation(ContinuationSlotCleanup(slot, 0))
            job = launch(block = t_2(loadedAd, slot, null, 11) as suspend CoroutineScope.() -> Unit)
        }
    } finally {
        job?.cancel()
    }
}

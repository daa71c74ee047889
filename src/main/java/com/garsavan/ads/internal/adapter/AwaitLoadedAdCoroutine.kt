/*
 * Suspends the caller until the continuation stored in cancellableRef is resumed or cancelled,
 * while the loader runs in a job launched on the given scope.
 */
package com.garsavan.ads.internal.adapter

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AwaitLoadedAdCoroutine(private val loader: AdLoadTask, private val cancellableRef: AtomicReference<Any?>) {

    suspend fun run(scope: CoroutineScope) {
        var job: Job? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                cancellableRef.set(cont)
                cont.invokeOnCancellation(RefCancellationHandler(cancellableRef, 0))
                job = scope.launch { loader(cancellableRef) }
            }
        } finally {
            // The loader job is cancelled however the wait ends, whether by resume, cancellation
            // or exception; job is null only if launch was never reached.
            job?.cancel()
        }
    }
}

/*
 * Saves queued events and then sends them unless the monitor reports offline. A pending persist
 * job is cancelled first, because this call saves directly.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.util.GarsavanLogger

internal class EventsFlushLambda(private val client: EventsApiClient) {
    suspend operator fun invoke() {
        client.persistJob?.cancel()
        client.persistJob = null
        client.persistQueue()

        // A null monitor is treated as online, so flushing proceeds.
        if (client.connectivityMonitor?.isOnline == false) {
            GarsavanLogger.info("EventsApiClient", "App paused, offline — events persisted to disk")
            return
        }

        client.flushEvents()
    }
}

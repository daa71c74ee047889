package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.BaseEvent
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer

/**
 * Restores events persisted to LocalStorage under "event_queue".
 * Deserializes the stored JSON, re-enqueues the events, and immediately flushes them.
 */
class ShowEventCollector(private val client: EventsApiClient) {

    /**
     * Any failure in reading, decoding or flushing is caught below and reported, so it never
     * reaches the caller. Cancellation is passed on to the caller.
     */
    suspend fun run() {
        try {
            // The empty default covers a missing key, which means nothing is restored.
            val persisted = client.localStorage.get("event_queue", "")
            if (persisted.isNotEmpty()) {
                val events = EventsApiClient.json2.decodeFromString(
                    ListSerializer(BaseEvent.serializer()), persisted
                )
                // Keyed by eventId, so a restored event already in the queue replaces it rather
                // than adding a duplicate.
                client.queueMutex.withLock {
                    for (event in events) {
                        client.eventQueue[event.eventId] = event
                    }
                }
                GarsavanLogger.info("EventsApiClient", "Restored ${events.size} persisted events")
                // Flush the restored events right away, passing how many were restored
                client.flushEvents(events.size)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GarsavanLogger.warn("EventsApiClient", "Failed to restore persisted events: ${e.message}")
            client.remoteDebugLogProvider().error("events_restore_failed", "Failed to restore persisted events", e)
        }
    }
}

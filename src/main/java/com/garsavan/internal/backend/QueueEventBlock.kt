package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.BaseEvent
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.sync.withLock

/**
 * Performs the actual queue insertion and send-trigger logic for a single [BaseEvent].
 *
 * Logic:
 * - Inserts the event into [EventsApiClient.eventQueue] under the [EventsApiClient.queueMutex].
 * - Debounces a persist of the queue.
 * - Triggers an immediate send when: queue size >= 10 AND no failures have occurred,
 *   OR the backoff interval plus 10s has elapsed since [EventsApiClient.lastSendTimeMillis].
 * - Otherwise defers the send and logs how long remains until the next attempt.
 */
class QueueEventBlock(
    private val event: BaseEvent,
    private val client: EventsApiClient,
) {
    suspend fun run(): Result<Boolean> {
        val mutex = client.queueMutex
        GarsavanLogger.debug("EventsApiClient", "Queuing event: $event")

        var currentQueueSize: Int
        mutex.withLock {
            // Keyed by eventId, so re-queuing the same id replaces the entry and the size does not
            // grow.
            client.eventQueue[event.eventId] = event
            // Size is read under the lock, so the send threshold sees a consistent count.
            currentQueueSize = client.eventQueue.size
        }

        client.debouncePersistQueue()

        val now = client.timeProvider.currentTimeMillis()
        val timeSinceLastSend = now - client.lastSendTimeMillis
        // Example: a failTimeOffset of 20000 gives a required interval of 30000 ms.
        val requiredInterval = client.failTimeOffset + 10000L

        // A full queue sends early only with no failures. Once the interval has passed, a send is
        // made at any size.
        if ((currentQueueSize >= 10 && client.failCount == 0) || timeSinceLastSend > requiredInterval) {
            client.sendEvents(false)
        } else if (currentQueueSize > 0) {
            // Integer division truncates: 25500 ms left logs as 25s.
            val nextSendIn = ((requiredInterval - timeSinceLastSend) / 1000)
            GarsavanLogger.debug("EventsApiClient", "Send deferred: ${nextSendIn}s remaining (queue=$currentQueueSize, failCount=${client.failCount}, backoff=${client.failTimeOffset / 1000}s)")
        }

        // Always succeeds. Whether the send worked is not reported here.
        return Result.success(true)
    }
}

package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.BaseEvent

/**
 * Queues a [BaseEvent] through [EventsApiClient.queueEvent] and returns its result.
 */
class EdpAppEventQueue(private val client: EventsApiClient) {

    suspend fun run(event: BaseEvent): Result<Boolean> {
        // The result is returned unchanged, with no extra handling here.
        return client.queueEvent(event)
    }
}

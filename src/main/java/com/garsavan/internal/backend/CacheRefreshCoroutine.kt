package com.garsavan.internal.backend

/**
 * Runs [EventsApiClient.flushEvents] without a restored-event count.
 */
class CacheRefreshCoroutine(private val client: EventsApiClient) {

    suspend fun run() {
        // Null passes no restored count, unlike the restore path, which passes how many events it
        // restored.
        client.flushEvents(null)
    }
}

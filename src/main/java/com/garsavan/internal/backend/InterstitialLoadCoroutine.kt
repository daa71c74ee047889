package com.garsavan.internal.backend

/** Runs [EventsApiClient.sendEvents] to send the current event queue. */
class InterstitialLoadCoroutine(private val client: EventsApiClient) {

    suspend fun run() {
        // Sends without the size or backoff checks made when queuing.
        client.sendEvents(false)
    }
}

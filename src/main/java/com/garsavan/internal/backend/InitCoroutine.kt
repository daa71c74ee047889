/*
 * Delegates to EventsApiClient.persistQueue, suspending until that call returns.
 */
package com.garsavan.internal.backend

/**
 * Runs [EventsApiClient.persistQueue].
 */
class InitCoroutine(private val client: EventsApiClient) {

    suspend fun run() {
        client.persistQueue()
    }
}

/*
 * Forwards a fetch-strategy request and policy to the client's fetchStrategy and returns its
 * result unchanged.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.FetchStrategyRequest

internal class FetchStrategyContinuation(private val client: ConfigApiClient) {
    suspend operator fun invoke(request: FetchStrategyRequest, policy: RequestPolicy) =
        client.fetchStrategy(request, policy)
}

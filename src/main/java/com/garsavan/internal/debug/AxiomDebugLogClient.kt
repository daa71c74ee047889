/*
 * Posts a JSON debug-log body to a dataset's ingest endpoint with a bearer token and reports the
 * outcome as a Boolean rather than throwing. The shared httpClient comes from BaseApiClient, built
 * from the given engine and fixed timeouts.
 */
package com.garsavan.internal.debug

import com.garsavan.internal.backend.BaseApiClient
import com.garsavan.internal.backend.TimeoutConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

internal class AxiomDebugLogClient(
    private val baseUrl: String,
    private val dataset: String,
    private val token: String,
    engine: HttpClientEngine = OkHttp.create(),
) : BaseApiClient(
    engine,
    TimeoutConfig(
        30_000L,
        60_000L,
        120_000L,
    ),
    false,
), DebugLogClient {

    override suspend fun send(jsonBody: String): Boolean {
        return try {
            // The URL is baseUrl/v1/ingest/dataset, e.g. "base" and "logs" give
            // "base/v1/ingest/logs"; any 2xx status yields true, any other status false.
            httpClient.post("$baseUrl/v1/ingest/$dataset") {
                headers {
                    append("Authorization", "Bearer $token")
                }
                contentType(ContentType.Application.Json)
                setBody(jsonBody)
            }.status.isSuccess()
        } catch (cancelled: CancellationException) {
            // Rethrowing cancellation lets the calling coroutine still stop; every other
            // throwable, such as a network error, becomes false.
            throw cancelled
        } catch (error: Throwable) {
            false
        }
    }
}

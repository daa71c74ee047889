/*
 * Performs one POST to the fetch-strategy endpoint and wraps the parsed reply or the error in a
 * Result. Connection details and the JSON decoder come from the client, while the constructor
 * fixes the request body and the per-call limits. A 2xx response is decoded into
 * FetchStrategyResponse. Any other status is logged locally and remotely and returned as a
 * failure. Thrown exceptions are reported remotely and converted by logAndFail, except
 * cancellation, which is rethrown.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.FetchStrategyRequest
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.util.GarsavanLogger
import io.ktor.client.plugins.retry
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlinx.serialization.decodeFromString

/**
 * The instance keeps no state besides its constructor arguments, so calling it again sends an
 * identical request.
 */
internal class FetchStrategyLambda(
    private val client: ConfigApiClient,
    private val request: FetchStrategyRequest,
    private val policy: RequestPolicy,
) {
    /**
     * Only a 2xx status whose body parses as FetchStrategyResponse yields success. For example, a
     * 400 gives a failure carrying the status in its message, and a 200 with an unparsable body
     * throws and is caught below.
     */
    suspend operator fun invoke(): Result<FetchStrategyResponse> {
        GarsavanLogger.info("ConfigApiClient", "Calling Fetch Strategy: ${client.fetchStrategyUrl}")
        return try {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(client.fetchStrategyUrl)
                contentType(client.jsonContentType)
                header("X-API-KEY", client.apiKey)
                setBody(request)
                // Each attempt uses requestTimeoutMs, and policy.maxRetries caps the plugin's
                // resends.
                timeout { requestTimeoutMillis = policy.requestTimeoutMs }
                retry { maxRetries = policy.maxRetries }
                method = HttpMethod.Post
            }
            // The response is consumed inside run, so both branches read status and body from the
            // same executed call.
            HttpStatement(builder, client.httpClient).execute().run {
                when {
                    status.isSuccess() -> {
                        // The text is captured before decoding, which lets the raw reply reach the
                        // log even when parsing then fails.
                        val body = bodyAsText()
                        GarsavanLogger.info("ConfigApiClient", "Fetch Strategy response: $body")
                        Result.success(client.json.decodeFromString<FetchStrategyResponse>(body))
                    }

                    else -> {
                        val errorBody = bodyAsText()
                        GarsavanLogger.warn("ConfigApiClient", "Fetch Strategy failed with status $status: $errorBody")
                        // Only status.value is sent remotely; the error body stays in the local
                        // warning.
                        client.remoteDebugLog().error(
                            "config_fetch_strategy_http_error",
                            "Fetch Strategy returned non-success status",
                            null,
                            mapOf("status" to status.value),
                        )
                        // The HTTP error is returned as a value, not thrown, so it bypasses the
                        // catch blocks and their remote exception report.
                        Result.failure(Exception("Fetch Strategy failed: HTTP $status"))
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must reach the caller instead of becoming a failed result
            throw e
        } catch (e: Exception) {
            client.remoteDebugLog().error("config_fetch_strategy_exception", "Fetch Strategy request threw", e)
            // Other exceptions are logged remotely first, then mapped to the returned Result by
            // logAndFail.
            BaseApiClient.logAndFail(e, "ConfigApiClient")
        }
    }
}

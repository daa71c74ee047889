/*
 * Sends one POST to the config init endpoint and turns the outcome into a Result. The client
 * supplies the URL, content type, API key, HTTP client, JSON decoder and remote debug log. The
 * constructor fixes the request body and the policy. invoke builds the request, executes it and
 * decodes a success body. A non-success status becomes a failed Result without throwing, other
 * exceptions are reported and converted, and cancellation propagates.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.backend.model.ConfigInitRequest
import com.garsavan.internal.backend.model.ConfigInitResponse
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
 * Each invoke builds and sends a fresh request from the same stored request and policy, and
 * nothing is kept between calls.
 */
internal class ConfigInitLambda(
    private val client: ConfigApiClient,
    private val request: ConfigInitRequest,
    private val policy: RequestPolicy,
) {
    /**
     * Success needs both a 2xx status and a body that decodes as ConfigInitResponse. For example,
     * a 503 response yields Result.failure whose message includes the status. A 200 with malformed
     * JSON throws in decodeFromString and ends in the generic catch instead.
     */
    suspend operator fun invoke(): Result<ConfigInitResponse> {
        GarsavanLogger.info("ConfigApiClient", "Calling Init: ${client.initUrl}")
        return try {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(client.initUrl)
                contentType(client.jsonContentType)
                header("X-API-KEY", client.apiKey)
                setBody(request)
                // Only the request timeout applies, and the retry plugin resends at most
                // policy.maxRetries times.
                timeout { requestTimeoutMillis = policy.requestTimeoutMs }
                retry { maxRetries = policy.maxRetries }
                method = HttpMethod.Post
            }
            // Inside run, status and bodyAsText refer to the executed response, so both branches
            // can read its body.
            HttpStatement(builder, client.httpClient).execute().run {
                when {
                    status.isSuccess() -> {
                        // The body is read as text first so it can be logged before decoding. A
                        // decode failure therefore still leaves the raw text in the log.
                        val body = bodyAsText()
                        GarsavanLogger.info("ConfigApiClient", "Init response: $body")
                        Result.success(client.json.decodeFromString<ConfigInitResponse>(body))
                    }

                    else -> {
                        val errorBody = bodyAsText()
                        GarsavanLogger.warn(
                            "ConfigApiClient",
                            "Init failed with status $status: $errorBody",
                        )
                        // The remote report carries only the numeric status code, while the body
                        // goes only to the local warning.
                        client.remoteDebugLog().error(
                            "config_init_http_error",
                            "Config Init returned non-success status",
                            null,
                            mapOf("status" to status.value),
                        )
                        // The failure is returned rather than thrown, so callers see HTTP errors
                        // and exceptions through the same Result type.
                        Result.failure(Exception("Init failed: HTTP $status"))
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must reach the caller instead of becoming a failed result
            throw e
        } catch (e: Exception) {
            // Any other exception, decode errors included, is reported remotely and then handed to
            // logAndFail.
            client.remoteDebugLog().error("config_init_exception", "Config Init request threw", e)
            // The Result returned from invoke in the exception case comes from logAndFail.
            BaseApiClient.logAndFail(e, "ConfigApiClient")
        }
    }
}

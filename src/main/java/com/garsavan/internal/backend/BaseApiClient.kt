/*
 * Shared base for Ktor backend clients. It holds one HttpClient, built on the given engine and set
 * up by BackendClientConfigurer, and a lenient Json codec. logAndFail logs an exception by kind
 * and returns it as a failed Result.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.util.GarsavanLogger
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.http.ContentType
import kotlinx.serialization.json.Json
import java.net.SocketTimeoutException

internal abstract class BaseApiClient(
    engine: HttpClientEngine,
    timeoutConfig: TimeoutConfig = TimeoutConfig(),
    enableRetries: Boolean = true,
) {
    internal val jsonContentType = ContentType.Application.Json

    internal val json = Json {
        // Response fields with no matching property are skipped rather than failing decoding.
        ignoreUnknownKeys = true
        // Properties left at their default values are omitted from encoded bodies.
        encodeDefaults = false
    }

    /**
     * This runs during superclass construction, so subclass properties are not yet initialized
     * here.
     */
    internal val httpClient: HttpClient = HttpClient(engine) { BackendClientConfigurer(enableRetries, this@BaseApiClient, timeoutConfig).invoke(this) }

    companion object {
        fun <T> logAndFail(
            exception: Exception,
            tag: String,
        ): Result<T> {
            // The three timeout types log a warning without a stack trace. Any other exception
            // logs an error with it.
            when (exception) {
                is HttpRequestTimeoutException,
                is SocketTimeoutException,
                is ConnectTimeoutException,
                -> GarsavanLogger.warn(tag, "Request timed out: ${exception.message}")

                else -> GarsavanLogger.error(tag, "Error sending a request. ${exception.message}", exception)
            }
            // The exception is returned, not thrown, and is typed to whatever T the caller
            // expects.
            return Result.Companion.failure(exception)
        }
    }
}

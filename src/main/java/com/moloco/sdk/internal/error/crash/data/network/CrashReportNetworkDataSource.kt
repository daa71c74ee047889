/*
 * Posts one crash envelope as an HTTP request and reduces the outcome to a SendResult, on the IO
 * dispatcher taken from the injected provider. The body is gzip-compressed when that works and
 * sent raw otherwise. The optional auth string is attached as the X-Sentry-Auth header. The
 * response status decides the result: for status 429, the Retry-After header is turned into a
 * delay in milliseconds, measured against the injected clock.
 */
package com.moloco.sdk.internal.error.crash.data.network

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProvider
import com.moloco.sdk.internal.scheduling.DispatcherProviders
import com.moloco.sdk.xenoss.sdkdevkit.android.core.RequestTimeouts
import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.withContext

/**
 * Sends crash envelopes to Sentry.
 */
internal class CrashReportNetworkDataSource(
    private val httpClient: HttpClient,
    private val sentryAuth: String? = null,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val dispatcherProvider: DispatcherProvider = DispatcherProviders.default(),
) : CrashReportDataSource {

    // Never throws except on cancellation: any other exception, including a timeout, is logged and
    // returned as Failure.
    override suspend fun send(
        envelopeUrl: String,
        envelope: ByteArray,
    ): SendResult = withContext(dispatcherProvider.io) {
        try {
            // A compression failure becomes null here, so the request falls back to the
            // uncompressed bytes instead of failing.
            val compressed = runCatching { envelope.compress() }.getOrNull()
            MolocoLogger.info(
                TAG,
                "POST crash envelope → $envelopeUrl (${envelope.size} bytes" +
                    (compressed?.let { ", gzip ${it.size} bytes" } ?: "") +
                    ", auth=${sentryAuth != null})",
            )
            // Logs the full uncompressed body decoded as UTF-8.
            MolocoLogger.debugBuildLog(TAG, "Crash envelope body:\n${envelope.toString(Charsets.UTF_8)}")
            val response: HttpResponse =
                httpClient.post(envelopeUrl) {
                    setBody(compressed ?: envelope)
                    // Content-Encoding is only set when the compressed bytes are the body, so the
                    // server never tries to un-gzip a raw envelope.
                    compressed?.let {
                        headers {
                            append(HttpHeaders.ContentEncoding, GZIP_ENCODING)
                        }
                    }
                    contentType(ContentType.parse("application/x-sentry-envelope"))
                    // With no auth value the header is omitted entirely rather than sent empty.
                    sentryAuth?.let {
                        headers {
                            append(SentryDsn.AUTH_HEADER_NAME, it)
                        }
                    }
                    RequestTimeouts.setTimeout(this, TIMEOUT_MS)
                }
            MolocoLogger.info(TAG, "Crash envelope response: ${response.status.value} from $envelopeUrl")
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MolocoLogger.error(TAG, "Crash report POST failed", e)
            SendResult.Failure
        }
    }

    // The 429 check must come before the 4xx range or it would become ClientError. For example,
    // 204 gives Success, 429 gives RateLimited, 404 gives ClientError(404), and 302 or 503 give
    // Failure.
    private fun HttpResponse.toResult(): SendResult {
        val code = status.value
        return when {
            code in 200..299 -> SendResult.Success
            code == HTTP_TOO_MANY_REQUESTS -> SendResult.RateLimited(parseRetryAfter(headers[HttpHeaders.RetryAfter]))
            code in 400..499 -> SendResult.ClientError(code)
            else -> SendResult.Failure
        }
    }

    /** `Retry-After` header to the ms "since now" it encodes (delta-seconds number, or HTTP-date; null if absent/unparseable). */
    private fun parseRetryAfter(value: String?): Long? {
        val trimmed = value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // A numeric value is read as seconds: "1.5" gives 1500 and "-3" is clamped to 0.
        trimmed.toDoubleOrNull()?.let { deltaSeconds -> return (deltaSeconds * 1000).toLong().coerceAtLeast(0L) }
        try {
            // A new formatter per call; US locale so English day and month names parse regardless
            // of device locale.
            val date = SimpleDateFormat(RETRY_AFTER_DATE_FORMAT, Locale.US).parse(trimmed)
            if (date != null) {
                // A date already in the past yields 0, meaning retry now.
                return (date.time - clock()).coerceAtLeast(0L)
            }
        } catch (e: Exception) {
        }
        return null
    }

    // The initial buffer of half the input size is only a capacity guess.
    private fun ByteArray.compress(): ByteArray {
        val bytes = ByteArrayOutputStream(size / 2)
        // Closing the stream via use writes the gzip trailer; reading the bytes before close would
        // give a truncated archive.
        GZIPOutputStream(bytes).use { gzip -> gzip.write(this@compress) }
        return bytes.toByteArray()
    }

    private companion object {
        const val TAG = "CrashReportNetworkDataSource"
        const val TIMEOUT_MS = 10_000L

        // 429 = "throttled"; the server asks the client to back off.
        const val HTTP_TOO_MANY_REQUESTS = 429

        // HTTP-date format used by `Retry-After`.
        const val RETRY_AFTER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz"

        // HTTP `Content-Encoding` token for a gzip body.
        const val GZIP_ENCODING = "gzip"
    }
}

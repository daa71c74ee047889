/*
 * Parses a DSN string into the envelope URL and auth header value, or returns null if any required
 * part is missing or the URI cannot be parsed.
 */
package com.moloco.sdk.internal.error.crash.data.network

import java.net.URI

/**
 * A parsed Sentry DSN and the two values an ingest HTTP request needs: the envelope `endpoint` URL and the
 * `X-Sentry-Auth` header value.
 *
 * DSN shape: `{PROTOCOL}://{KEY}@{HOST}[:{PORT}]{PATH}/{PROJECT_ID}` → envelope endpoint
 * `{PROTOCOL}://{HOST}[:{PORT}]/api/{PROJECT_ID}/envelope/`, auth header
 * `Sentry sentry_key={KEY}, sentry_version={PROTOCOL_VERSION}`.
 */
internal class SentryDsn private constructor(
    val envelopeUrl: String,
    val authHeader: String,
) {
    companion object {
        // Sentry protocol version sent in the auth header.
        const val PROTOCOL_VERSION = 7
        const val AUTH_HEADER_NAME = "X-Sentry-Auth"

        /**
         * @return a [SentryDsn], or `null` if [dsn] is not a usable Sentry DSN.
         */
        fun parse(dsn: String?): SentryDsn? {
            // Null, empty or whitespace-only input returns null before any parsing.
            val trimmed = dsn?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return try {
                val uri = URI(trimmed)
                val publicKey = uri.userInfo?.takeIf { it.isNotBlank() } ?: return null
                val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
                val scheme = uri.scheme?.takeIf { it.isNotBlank() } ?: return null
                // Only the last path segment is kept: path "/sub/42" trims to "sub/42", which
                // gives "42"; path "/" gives blank, so null.
                val projectId = uri.path.trim('/').substringAfterLast('/').takeIf { it.isNotBlank() } ?: return null
                // URI reports -1 when no port is given, so the port is included only when it is
                // explicit.
                val authority = if (uri.port == -1) host else "$host:${uri.port}"
                SentryDsn(
                    envelopeUrl = "$scheme://$authority/api/$projectId/envelope/",
                    authHeader = "Sentry sentry_key=$publicKey, sentry_version=$PROTOCOL_VERSION",
                )
            } catch (e: Exception) {
                // Malformed URI syntax lands here and is treated the same as a missing part.
                null
            }
        }
    }
}

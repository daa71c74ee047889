/*
 * Pairs a stored cookie with a creation time; the cookie-matching branch of CallbackLambda reads
 * only the cookie.
 */
package app.net

import io.ktor.http.Cookie

data class CookieWithTimestamp(
    val cookie: Cookie,
    val createdAt: Long,
)

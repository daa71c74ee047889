/*
 * Pairs a Ktor cookie with the time value recorded when it was created.
 */
package cookies

import io.ktor.http.Cookie

public data class CookieWithTimestamp(val cookie: Cookie, val createdAt: Long)

/*
 * Exposes ktor's renderCookieHeader as a function value that turns a cookie into header text.
 */
package app.net

import io.ktor.http.Cookie
import io.ktor.http.renderCookieHeader

object CookieHeaderRenderer : (Cookie) -> String {
    override fun invoke(cookie: Cookie): String = renderCookieHeader(cookie)
}

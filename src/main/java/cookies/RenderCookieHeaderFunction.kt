/*
 * Renders a Ktor cookie into its header string, and identity returns this same object.
 */
package cookies

import io.ktor.http.Cookie
import io.ktor.http.renderCookieHeader

object RenderCookieHeaderFunction : Function1<Cookie, String> {

  val identity: Function1<Cookie, String> get() = this

  override fun invoke(cookie: Cookie): String {
    return renderCookieHeader(cookie)
  }
}

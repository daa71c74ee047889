/*
 * Adapts a request configuration step: it casts the argument to HttpRequestBuilder, sets the URL
 * from the stored scheme, host, port and path, then runs the caller's configure block.
 */
package client.sse

import io.ktor.client.plugins.sse.a
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url

public class UrlConfigurator(
  private val scheme: String?,
  private val host: String?,
  private val port: Int?,
  private val path: String?,
  private val configure: Function1<HttpRequestBuilder, Unit>,
  private val kind: Int
) : Function1<Any?, Any?> {
  public override fun invoke(builders: Any?) {
    // An argument of any other type throws ClassCastException.
    val builder = builders as HttpRequestBuilder
    val key = a
    when (kind) {
      0 -> {
        // The URL is set before configure runs, so the block can still override any part of it.
        builder.url(scheme, host, port, path)
        configure(builder)
      }
      1 -> {
        builder.url(scheme, host, port, path)
        configure(builder)
      }
      2 -> {
        builder.url(scheme, host, port, path)
        configure(builder)
      }
      else -> {
        builder.url(scheme, host, port, path)
        configure(builder)
      }
    }
  }
}

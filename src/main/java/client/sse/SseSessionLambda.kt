/*
 * Handles SSE session completion and request content wrapping, chosen by kind. Kind 0 logs a
 * failure at trace level, closes the session and rethrows any cause other than cancellation. Kind
 * 1 closes the session only when the cause is a cancellation. Other kinds wrap outgoing content in
 * ObservableContent when the request carries a listener attribute.
 */
package client.sse

import io.ktor.client.content.ObservableContent
import io.ktor.client.plugins.a
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.plugins.sse.LOGGER
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.logging.isTraceEnabled
import java.util.concurrent.CancellationException

public class SseSessionLambda(
  private val kind: Int,
  private val session: DefaultClientSSESession?
) {
  public suspend fun invoke(first: Any?, second: Any?): Any? {
    when (kind) {
      0 -> {
        // Session failed: close it and pass the error on, unless it was cancelled
        val cause = second as Throwable
        if (cause !is CancellationException) {
          val logger = LOGGER
          if (logger.isTraceEnabled) {
            logger.trace("Error during SSE session processing: $cause")
          }
          // The session must be non-null here, or !! throws NullPointerException before the cause
          // is rethrown.
          session!!.close()
          throw cause
        }
        return Unit
      }
      1 -> {
        // A null cause is not a cancellation, so the session stays open.
        if ((second as Throwable?) is CancellationException) {
          session!!.close()
        }
        return Unit
      }
      else -> {
        val builder = first as HttpRequestBuilder
        val content = second as OutgoingContent
        // With no listener attribute, null is returned and no wrapper is built.
        val listener = builder.attributes.getOrNull(a) ?: return null
        return ObservableContent(content, builder.executionContext, listener)
      }
    }
  }
}

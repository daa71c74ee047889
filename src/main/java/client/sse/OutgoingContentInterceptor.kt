/*
 * Runs a suspend interceptor inside a Ktor pipeline step and makes its result the new subject
 * through proceedWith. The kind decides whether subjects that are not OutgoingContent are skipped
 * and whether a null result leaves the subject untouched.
 */
package client.sse

import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext

public class OutgoingContentInterceptor(
  private val kind: Int,
  private val interceptor: suspend (Any, Any) -> Any
) {
  public suspend fun PipelineContext<Any, Any>.invoke(content: Any) {
    when (kind) {
      0 -> {
        if (content is OutgoingContent) {
          val result = interceptor(context, content)
          // Kind 0 forwards the result without a cast or a null check.
          proceedWith(result)
        }
        return
      }
      1 -> {
        if (content is OutgoingContent) {
          val result = interceptor(context, content) as OutgoingContent? ?: return
          proceedWith(result)
        }
        return
      }
      else -> {
        // This branch runs the interceptor on a subject of any type.
        val result = interceptor(context, content) as OutgoingContent? ?: return
        proceedWith(result)
      }
    }
    return
  }
}

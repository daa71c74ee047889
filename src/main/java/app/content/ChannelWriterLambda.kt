package app.content

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

/**
 * Writes [content] to the channel of the given [WriterScope].
 */
class ChannelWriterLambda(
    val content: OutgoingContent.WriteChannelContent
) : suspend (WriterScope) -> Unit {

    /**
     * Suspends until writeTo returns, and any exception from writeTo propagates to the caller.
     */
    override suspend fun invoke(scope: WriterScope) {
        content.writeTo(scope.channel)
    }
}

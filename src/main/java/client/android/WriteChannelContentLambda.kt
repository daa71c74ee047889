package client.android

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.WriterScope

/*
* Holds the [OutgoingContent.WriteChannelContent] to be written.
*/
// Writes the content into the writer scope's channel.
private class WriteChannelContentLambda(
    private val content: OutgoingContent.WriteChannelContent
) {
    suspend operator fun invoke(scope: WriterScope) {
        // Suspends until the content has been written to the scope's channel. Any failure
        // propagates to the caller.
        content.writeTo(scope.channel)
    }
}

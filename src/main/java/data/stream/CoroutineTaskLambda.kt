/*
 * Suspend helpers that bring library calls into coroutines. One writes WriterContent to a byte
 * channel through a charset writer, one runs a layout task on a given context, and one updates a
 * DataStore value.
 */
package data.stream

import android.graphics.Bitmap
import android.graphics.Rect

import androidx.datastore.core.DataStoreImpl

import io.bidmachine.rendering.internal.meanbackground.k
import io.ktor.http.content.WriterContent
import io.ktor.util.cio.writer
import io.ktor.utils.io.ByteWriteChannel

import java.nio.charset.Charset

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun WriterContent.writeContent(
    channel: ByteWriteChannel,
    charset: Charset
) {
    // use closes the writer even when b throws.
    channel.writer(charset).use { writer ->
        b(writer)
    }
}

// Runs the layout task for the block, target rect and bitmap on this context.
internal suspend fun CoroutineContext.runInContext(
    block: k,
    destination: Rect,
    argument: Bitmap
): Any? = withContext(
    this@runInContext,
    androidx.window.layout.k(block, destination, this@runInContext, argument, null, 9)
        as suspend CoroutineScope.() -> Any?
)

// Transforms the current value on the given context and writes the result back if it changed.
internal suspend fun DataStoreImpl<Any?>.updateDataStore(
    context: CoroutineContext,
    transform: suspend (Any?) -> Any?
): Any? {
    val current = readDataOrHandleCorruption(true)
    // The transform runs on the context the caller passed in and gets the value that was just
    // read.
    val newValue = withContext(context) { transform(current.value) }
    // This fails if the transform mutated the value it was given, so it must run after the
    // transform and before the comparison.
    current.checkHashCode()
    // The store writes only when equals reports a change, so returning an equal value skips the
    // write.
    if (current.value != newValue) {
        writeData(newValue, true)
    }
    // The new value is returned even when nothing was written.
    return newValue
}

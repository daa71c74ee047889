/*
 * Reads one part of a MultipartReader stream. Reads go to the shared underlying source reader.a,
 * are capped by reader.f, and are subject to this source's own timeout. For each read, the
 * underlying timeout and deadline are tightened to the stricter of the two, then restored in
 * finally, so other reads of that source are not affected. The reader's h field marks the current
 * part. Reads and close act only while h is this source, so a part the reader has moved past
 * reports closed.
 */
package app.lambda

import app.logging.Logger2
import app.text.Messages
import okhttp3.MultipartReader
import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutBoundedSource(
    val reader: MultipartReader,
) : Source {
    /**
     * This part's own timeout. It is merged into the underlying source's timeout only for the
     * length of each read.
     */
    val timeout = Timeout()

    @Throws(IOException::class)
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long {
        // A negative byteCount is reported through Logger2.argumentError, and 0 is returned.
        if (byteCount >= 0) {
            val current = reader
            if (current.h === this) {
                val outerSource = current.a.timeout()
                val outerOriginal = outerSource.timeoutNanos()
                // okio's minTimeout treats 0 as "no timeout". A 2s part limit with a 5s outer
                // limit gives 2s; 0 with 5s gives 5s.
                outerSource.timeout(Timeout.minTimeout(timeout.timeoutNanos(), outerSource.timeoutNanos()), TimeUnit.NANOSECONDS)
                return if (outerSource.hasDeadline()) {
                    // The outer deadline is saved first so the finally block can put it back after
                    // the read.
                    val deadline = outerSource.deadlineNanoTime()
                    if (timeout.hasDeadline()) {
                        outerSource.deadlineNanoTime(Math.min(outerSource.deadlineNanoTime(), timeout.deadlineNanoTime()))
                    }
                    try {
                        // f gives how many bytes may still be read from this part. 0 means the
                        // part has ended, which is reported as -1.
                        when (val remaining = current.f(byteCount)) {
                            0L -> -1L
                            else -> current.a.read(sink, remaining)
                        }
                    } finally {
                        outerSource.timeout(outerOriginal, TimeUnit.NANOSECONDS)
                        if (timeout.hasDeadline()) {
                            outerSource.deadlineNanoTime(deadline)
                        }
                    }
                } else {
                    // When the outer source has no deadline, the part's deadline is set only for
                    // this read and cleared afterwards.
                    if (timeout.hasDeadline()) {
                        outerSource.deadlineNanoTime(timeout.deadlineNanoTime())
                    }
                    try {
                        when (val remaining = current.f(byteCount)) {
                            0L -> -1L
                            else -> current.a.read(sink, remaining)
                        }
                    } finally {
                        outerSource.timeout(outerOriginal, TimeUnit.NANOSECONDS)
                        if (timeout.hasDeadline()) {
                            outerSource.clearDeadline()
                        }
                    }
                }
            }
            // This point is reached when h is not this source: either another part is now current
            // or this part was closed.
            Logger2.stateError("closed")
            return 0L
        }
        Logger2.argumentError(Messages.format(byteCount, "byteCount < 0: "))
        return 0L
    }

    override fun timeout(): Timeout = timeout

    override fun close() {
        // Only the current part detaches itself. Closing a part the reader has already moved past
        // changes nothing.
        if (reader.h === this) {
            reader.h = null
        }
    }
}

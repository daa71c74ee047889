/*
 * Adapts a java.nio ReadableByteChannel to a kotlinx.io RawSource by reading directly into the
 * tail segment of the destination Buffer. Checked exceptions from the channel are rethrown
 * unchecked through sneakyThrow.
 */
package app.io;

import strings.DebugMessageBuilder;

import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import kotlinx.io.Buffer;
import kotlinx.io.RawSource;
import kotlinx.io.Segment;
import kotlinx.io.SegmentKt;

import errors.ErrorReporter;

import segments.MessageFormat;

public final class ReadableByteChannelSource
implements RawSource {
    public final ReadableByteChannel channel;

    public ReadableByteChannelSource(ReadableByteChannel readableByteChannel) {
        this.channel = readableByteChannel;
    }

    @Override
    public final void close() {
        try {
            this.channel.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final long readAtMostTo(Buffer sink, long byteCount) {
        try {
            // A count of zero or less reads nothing and returns 0 without touching the channel.
            if (byteCount <= 0L) {
                return 0L;
            }
            // Clamps the count to int range because ByteBuffer sizes are ints, so 5000000000
            // becomes 2147483647.
            int maxToRead = (int)Math.min(byteCount, 2147483647L);
            Segment segment = sink.writableSegment(1);
            byte[] data = segment.dataAsByteArray(false);
            int limit = segment.getLimit();
            // The view starts at the segment's limit so new bytes land after existing data, and
            // its length is also capped by the free space: an 8192-byte array with a limit of 8000
            // reads at most 192 bytes.
            ByteBuffer target = ByteBuffer.wrap(data, limit, Math.min(maxToRead, data.length - limit));
            int read = this.channel.read(target);
            // End of stream (-1) counts as zero bytes written, but the raw -1 is still returned so
            // callers can see the end.
            int written = Math.max(read, 0);
            if (written == 1) {
                sink.setSizeMut(MessageFormat.commitSegment(segment, data, written, written, sink) + written);
            } else {
                // A count outside 0 to the remaining capacity is reported with the capacity, and
                // the call returns 0.
                if (written < 0 || written > segment.getRemainingCapacity()) {
                    StringBuilder message = DebugMessageBuilder.build(written, "Invalid number of bytes written: ", ". Should be in 0..");
                    ErrorReporter.report(segment.getRemainingCapacity(), message);
                    return 0L;
                }
                if (written != 0) {
                    sink.setSizeMut(MessageFormat.commitSegment(segment, data, written, written, sink) + written);
                } else if (SegmentKt.isEmpty(segment)) {
                    sink.recycleTail();
                }
            }
            return read;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return "ReadableByteChannelSource(" + this.channel + ")";
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Wraps a sample stream so its timestamps are shifted by offsetUs: buffer reads (-4) get the
 * offset added, and skip positions have it subtracted before reaching the wrapped stream. With
 * offsetUs 1000000, a sample at 500000 reaches the caller as 1500000, and skipData(2000000) asks
 * the inner stream for 1000000.
 */
package app.media;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

public final class OffsetSampleStream implements SampleStream {
    public final SampleStream stream;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream sampleStream, long offsetUs) {
        this.stream = sampleStream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return this.stream.isReady();
    }

    @Override
    public final void maybeThrowError() throws IOException {
        this.stream.maybeThrowError();
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        int readData = this.stream.readData(formatHolder, buffer, flags);
        // Format reads leave the buffer time untouched.
        if (readData == C.RESULT_BUFFER_READ) {
            buffer.timeUs += this.offsetUs;
        }
        return readData;
    }

    @Override
    public final int skipData(long positionUs) {
        return this.stream.skipData(positionUs - this.offsetUs);
    }
}

/*
 * Turns raw WAV PCM bytes into timed track samples. The constructor checks the block size and
 * builds one Format; initTrack publishes a WavSeekMap, that format and the duration; readSamples
 * appends bytes to the track output and commits whole frames as samples timed from the last seek;
 * seek resets the time base and counters. basePositionUs, framesWritten and pendingBytes are
 * shared between seek and readSamples.
 */
package app.wav;

import audio.PcmFormat;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.ParserException;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.extractor.ExtractorInput;
import io.bidmachine.media3.extractor.ExtractorOutput;
import io.bidmachine.media3.extractor.TrackOutput;

import java.io.IOException;

public final class WavSampleReader implements PcmSampleReader {

    public final PcmFormat pcmFormat;
    public final TrackOutput trackOutput;
    public final ExtractorOutput output;
    public final int maxInputSize;
    public final Format format;

    public long basePositionUs;
    public long framesWritten;
    public int pendingBytes;

    public WavSampleReader(
        final ExtractorOutput output,
        final TrackOutput trackOutput,
        final PcmFormat pcmFormat,
        final String sampleMimeType,
        final int pcmEncoding
    ) throws ParserException {
        this.output = output;
        this.trackOutput = trackOutput;
        this.pcmFormat = pcmFormat;
        final int channelCount = pcmFormat.channelCount;
        final int sampleRate = pcmFormat.sampleRate;
        final int bytesPerFrame = channelCount * pcmFormat.bitsPerSample / 8;
        final int expectedBlockSize = pcmFormat.blockSize;
        // The declared block size must be one frame across all channels; for example 2 channels at
        // 16 bits give 4 bytes, and any other value is rejected as malformed.
        if (expectedBlockSize != bytesPerFrame) {
            throw ParserException.createForMalformedContainer(
                "Expected block size: "
                    + bytesPerFrame
                    + "; got: "
                    + expectedBlockSize,
                null
            );
        }
        final int bytesPerSecond = sampleRate * bytesPerFrame;
        final int bitrate = bytesPerSecond * 8;
        // A sample holds about 100 ms of audio but never less than one frame; for example 44100 Hz
        // stereo 16-bit gives 176400 bytes per second and a limit of 17640.
        maxInputSize = Math.max(
            bytesPerFrame,
            bytesPerSecond / 10
        );
        format = new Format.Builder()
            .setContainerMimeType("audio/wav")
            .setSampleMimeType(sampleMimeType)
            .setAverageBitrate(bitrate)
            .setPeakBitrate(bitrate)
            .setMaxInputSize(maxInputSize)
            .setChannelCount(channelCount)
            .setSampleRate(sampleRate)
            .setPcmEncoding(pcmEncoding)
            .build();
    }

    @Override
    public void initTrack(final int lengthMs, final long elapsedRealtimeMs) {
        // The two arguments become the seek map's data start and data end offsets, with one frame
        // per block.
        final WavSeekMap seekMap = new WavSeekMap(pcmFormat, 1, lengthMs, elapsedRealtimeMs);
        output.seekMap(seekMap);
        trackOutput.format(format);
        trackOutput.durationUs(
            seekMap.getDurationUs()
        );
    }

    @Override
    public void seek(final long positionUs) {
        basePositionUs = positionUs;
        // Bytes appended but not yet committed as a sample are forgotten, and frame counting
        // restarts from positionUs.
        pendingBytes = 0;
        framesWritten = 0L;
    }

    @Override
    public boolean readSamples(final ExtractorInput input, long remainingOutputBytes) throws IOException {
        // Keeps appending until the caller's byte budget is spent or the buffer reaches
        // maxInputSize; -1 from sampleData means end of input and ends the budget.
        while (remainingOutputBytes > 0L && pendingBytes < maxInputSize) {
            final int maxBytesToRead = (int) Math.min(maxInputSize - pendingBytes, remainingOutputBytes);
            final int bytesAppended = trackOutput.sampleData(input, maxBytesToRead, true);
            if (bytesAppended == -1) {
                remainingOutputBytes = 0L;
            } else {
                pendingBytes += bytesAppended;
                remainingOutputBytes -= bytesAppended;
            }
        }
        final int bytesPerFrame = pcmFormat.blockSize;
        // Only whole frames are committed; for example 10 pending bytes with 4-byte frames commit
        // 8 and keep 2 pending.
        int pendingFrameCount = pendingBytes / bytesPerFrame;
        if (pendingFrameCount > 0) {
            // Time grows with frames written since the last seek; for example 44100 frames at
            // 44100 Hz add 1000000 us.
            final long timeUs = basePositionUs + Util.scaleLargeTimestamp(framesWritten, 1000000L, pcmFormat.sampleRate);
            final int size = pendingFrameCount * bytesPerFrame;
            // offset counts the bytes appended after this sample ends; the metadata call needs it
            // and it becomes the new pending count.
            final int offset = pendingBytes - size;
            trackOutput.sampleMetadata(timeUs, 1, size, offset, null);
            framesWritten += pendingFrameCount;
            pendingBytes = offset;
        }
        // True means the budget is spent or input ended; false means the loop stopped because the
        // buffer was full.
        return remainingOutputBytes <= 0L;
    }

}

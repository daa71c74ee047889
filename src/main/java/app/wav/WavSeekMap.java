/*
 * Maps times to byte positions in WAV data made of fixed blocks of blockSize bytes, each holding
 * blockCount frames. The constructor derives frameCount, the number of whole blocks, and the
 * duration from the data range. getSeekPoints turns a time into a block index, clamps it to the
 * valid range and returns that block's start, plus the next block when the target lies between the
 * two.
 */
package app.wav;

import audio.PcmFormat;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.media3.extractor.SeekPoint;

/**
 * A {@link SeekMap} implementation for seeking {@code data} within a WAV stream.
 */
public final class WavSeekMap implements SeekMap {

    public final PcmFormat pcmFormat;
    public final long dataStartPosition;
    public final long frameCount;
    public final long durationUs;
    public final int blockCount;

    /**
     * @param pcmFormat   The PCM format of the stream.
     * @param blockCount  The number of frames in each block.
     * @param dataStart   The position (byte offset) of the start of the media data within the stream.
     * @param dataEnd     The position (byte offset) of the end of the media data within the stream.
     */
    public WavSeekMap(final PcmFormat pcmFormat, final int blockCount, final long dataStart, final long dataEnd) {
        this.pcmFormat = pcmFormat;
        this.blockCount = blockCount;
        this.dataStartPosition = dataStart;
        final long dataLength = dataEnd - dataStart;
        // Trailing bytes short of a whole block are dropped; for example 1002 bytes at 4 per block
        // give 250.
        frameCount = dataLength / pcmFormat.blockSize;
        // With blockCount 1 and 44100 Hz, 44100 blocks give 1000000 us.
        durationUs = Util.scaleLargeTimestamp((frameCount * blockCount), 1000000L, pcmFormat.sampleRate);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPoints getSeekPoints(final long timeUs) {
        // Integer division rounds down to the block at or before the target; for example 10 us at
        // 44100 Hz gives 441000 / 1000000 = 0.
        final long targetFrame = ((timeUs * pcmFormat.sampleRate) / (1000000L * blockCount));
        // Negative times land on the first block and times past the end on the last.
        final long clampedFrame = Util.constrainValue(targetFrame, 0L, frameCount - 1L);
        final long seekPosition = dataStartPosition + (clampedFrame * pcmFormat.blockSize);
        final long seekTimeUs = Util.scaleLargeTimestamp((clampedFrame * blockCount), 1000000L, pcmFormat.sampleRate);
        final SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        // Use a second point if there is one, to allow the caller to interpolate.
        if (seekTimeUs < timeUs && clampedFrame != frameCount - 1L) {
            // The second point is one block later, so the target time falls between the two
            // points.
            final long secondTargetFrame = clampedFrame + 1L;
            final long secondSeekPosition = dataStartPosition + (secondTargetFrame * pcmFormat.blockSize);
            final long secondSeekTimeUs = Util.scaleLargeTimestamp((secondTargetFrame * blockCount), 1000000L, pcmFormat.sampleRate);
            final SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekPoints(seekPoint, secondSeekPoint);
        } else {
            return new SeekPoints(seekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}

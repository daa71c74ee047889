/*
 * Serves samples to a renderer in one of two modes, fixed by the constructor in kind. Kind 0 first
 * sends the format of the h_2 period's first track group, then delivers the bytes of its d array
 * as a single key-frame sample at time 0. Kind 1 forwards to the ad period's stream for
 * trackIndex, converting positions between period time and stream time and reporting
 * downstreamFormatChanged once per track. Read results follow the media library codes: -5 format
 * read, -4 buffer read, -3 nothing read.
 */
package app.media;

import ads.AdMediaPeriod;
import ads.AdPeriodData;

import androidx.media3.common.util.Util;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionUtil;

import java.io.IOException;

public final class AdSampleStream implements SampleStream {
    public final int kind;
    public final MediaPeriod source;
    /**
     * Kind 1: the track whose stream is used. Kind 0: a read state, 0 before the format is sent, 1
     * after it, 2 after the sample.
     */
    public int trackIndex;

    public AdSampleStream(androidx.media3.exoplayer.source.h_2 period) {
        kind = 0;
        this.source = period;
        this.trackIndex = 0;
    }

    @Override
    public final boolean isReady() {
        switch (kind) {
            case 0:
                return ((androidx.media3.exoplayer.source.h_2) source).e.get();
            default:
                AdPeriodData periodData = ((AdMediaPeriod) source).periodData;
                int trackIndex = this.trackIndex;
                return Util.castNonNull(periodData.sampleStreams[trackIndex]).isReady();
        }
    }

    @Override
    public final void maybeThrowError() throws IOException {
        switch (kind) {
            case 0:
                Throwable th = (Throwable) ((androidx.media3.exoplayer.source.h_2) source).f.get();
                if (th != null) {
                    throw new IOException(th);
                }
                return;
            default:
                AdPeriodData periodData = ((AdMediaPeriod) source).periodData;
                int trackIndex = this.trackIndex;
                Util.castNonNull(periodData.sampleStreams[trackIndex]).maybeThrowError();
                return;
        }
    }

    @Override
    public final int skipData(long positionUs) {
        switch (kind) {
            case 0:
                // Kind 0 never skips and reports zero samples skipped.
                return 0;
            default:
                AdMediaPeriod period = (AdMediaPeriod) source;
                AdPeriodData periodData = period.periodData;
                int trackIndex = this.trackIndex;
                // The renderer's position is in period time, while the wrapped stream expects
                // stream time, so it is converted with the ad playback state first.
                long streamPositionUs = ServerSideAdInsertionUtil.getStreamPositionUs(positionUs, period.mediaPeriodId,
                        periodData.adPlaybackState);
                return Util.castNonNull(periodData.sampleStreams[trackIndex]).skipData(streamPositionUs);
        }
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int flags) {
        switch (kind) {
            case 0:
                {
                    androidx.media3.exoplayer.source.h_2 period = (androidx.media3.exoplayer.source.h_2) source;
                    byte[] sampleData = period.d;
                    int streamState = trackIndex;
                    int result = -4;
                    // State 2: the sample already went out, so only the end-of-stream flag (4) is
                    // set and -4 returned.
                    if (streamState == 2) {
                        decoderInputBuffer.addFlag(4);
                    } else if ((flags & 2) == 0 && streamState != 0) {
                        if (!period.e.get()) {
                            // Returns -3 until the period's e flag reads true.
                            result = -3;
                        } else {
                            int length = sampleData.length;
                            decoderInputBuffer.addFlag(1);
                            decoderInputBuffer.timeUs = 0;
                            // With FLAG_OMIT_SAMPLE_DATA (4) the buffer gets the key-frame flag
                            // and time but no bytes.
                            if ((flags & 4) == 0) {
                                decoderInputBuffer.ensureSpaceForWrite(length);
                                decoderInputBuffer.data.put(sampleData, 0, length);
                            }
                            // A peek (flag 1) keeps state 1, so the next read returns the same
                            // sample.
                            if ((flags & 1) == 0) {
                                this.trackIndex = 2;
                            }
                        }
                    } else {
                        // Moving to state 1 lets the next read deliver the sample; -5 tells the
                        // caller a format was read.
                        formatHolder.format = period.c.get(0).getFormat(0);
                        this.trackIndex = 1;
                        result = -5;
                    }
                    return result;
                }
            default:
                {
                    AdMediaPeriod period = (AdMediaPeriod) source;
                    MediaSourceEventListener.EventDispatcher eventDispatcher = period.eventDispatcher;
                    AdPeriodData periodData = period.periodData;
                    int trackIndex = this.trackIndex;
                    long bufferedPositionUs = periodData.getBufferedPositionUs(period);
                    // Peek without sample data first to check the sample time.
                    int readData = Util.castNonNull(periodData.sampleStreams[trackIndex])
                            .readData(formatHolder, decoderInputBuffer, flags | 5);
                    long timeUs = periodData.toPeriodPositionUs(period, decoderInputBuffer.timeUs);
                    // End of stream when the peeked sample's period time is Long.MIN_VALUE, or
                    // when nothing is available, the buffered position is Long.MIN_VALUE and no
                    // decryption keys are awaited. The buffer is cleared and flagged end of stream
                    // so the renderer sees -4 with no data.
                    if (readData == -4 && timeUs == Long.MIN_VALUE
                            || readData == -3 && bufferedPositionUs == Long.MIN_VALUE && !decoderInputBuffer.waitingForKeys) {
                        boolean[] notified = period.notifiedFormatChanges;
                        // notifiedFormatChanges limits the event to once per track; if loadData is
                        // still null the flag stays false and a later read tries again.
                        if (!notified[trackIndex]) {
                            MediaLoadData loadData = periodData.loadData[trackIndex];
                            if (loadData != null) {
                                notified[trackIndex] = true;
                                eventDispatcher.downstreamFormatChanged(ServerSideAdInsertionMediaSource.h(period, loadData,
                                        periodData.adPlaybackState));
                            }
                        }
                        decoderInputBuffer.clear();
                        decoderInputBuffer.addFlag(4);
                        readData = -4;
                    } else if (readData == -4) {
                        boolean[] notified = period.notifiedFormatChanges;
                        if (!notified[trackIndex]) {
                            MediaLoadData loadData = periodData.loadData[trackIndex];
                            if (loadData != null) {
                                notified[trackIndex] = true;
                                eventDispatcher.downstreamFormatChanged(ServerSideAdInsertionMediaSource.h(period, loadData,
                                        periodData.adPlaybackState));
                            }
                        }
                        // This read consumes the sample with the caller's own flags; the peek's -4
                        // is what gets returned, and timeUs is overwritten with the period time
                        // computed from the peek.
                        Util.castNonNull(periodData.sampleStreams[trackIndex]).readData(formatHolder, decoderInputBuffer, flags);
                        decoderInputBuffer.timeUs = timeUs;
                    }
                    return readData;
                }
        }
    }

    public AdSampleStream(AdMediaPeriod period, int trackIndex) {
        kind = 1;
        this.source = period;
        this.trackIndex = trackIndex;
    }

}

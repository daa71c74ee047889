/*
 * Writes decoded subtitle cues as samples to a track output, using either the io.bidmachine or the
 * androidx media3 classes depending on kind. Each accepted CuesWithTiming is encoded through
 * target.c, wrapped in the target's reusable ParsableByteArray d, written as sample data to
 * target.a, and then committed with sampleMetadata at a computed time. The target's Format i must
 * already be set, or checkStateNotNull throws. The two branches differ only in their types and in
 * whether bit 1 is added to the flags.
 */
package subtitle.cue;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.extractor.text.CuesWithTiming;

public final class CueSampleWriter implements Consumer, androidx.media3.common.util.Consumer {
    // 0 writes to an io.bidmachine media3 output, anything else to an androidx media3 one.
    public final int kind;
    public final Object output;
    public final long timeOffsetUs;
    public final int flags;

    /**
     * The argument order is flags before kind, with the time offset last.
     */
    public CueSampleWriter(Object output, int flags, int kind, long timeOffsetUs) {
        this.kind = kind;
        this.output = output;
        this.timeOffsetUs = timeOffsetUs;
        this.flags = flags;
    }

    @Override
    public final void accept(Object to) {
        switch (this.kind) {
            case 0: {
                io.bidmachine.media3.extractor.text.b target = (io.bidmachine.media3.extractor.text.b) this.output;
                CuesWithTiming cuesWithTiming = (CuesWithTiming) to;
                Assertions.checkStateNotNull(target.i);
                byte[] encoded = target.c.encode(cuesWithTiming.cues, cuesWithTiming.durationUs);
                ParsableByteArray scratch = target.d;
                // The scratch array is reset to the new bytes on every call, so sampleData has to
                // consume them before the next accept.
                scratch.reset(encoded);
                target.a.sampleData(scratch, encoded.length);
                long startTimeUs = cuesWithTiming.startTimeUs;
                Format format = target.i;
                long sampleTimeUs = this.timeOffsetUs;
                // Long.MAX_VALUE marks cue times as relative to the sample time.
                if (startTimeUs == -9223372036854775807L) {
                    Assertions.checkState(format.subsampleOffsetUs == Long.MAX_VALUE);
                } else {
                    long subsampleOffsetUs = format.subsampleOffsetUs;
                    // A Long.MAX_VALUE subsample offset adds the start to the offset, so offset
                    // 2000000 plus start 500000 gives 2500000. Any other subsample offset replaces
                    // timeOffsetUs, so start 500000 plus subsample offset 100000 gives 600000.
                    if (subsampleOffsetUs == Long.MAX_VALUE) {
                        sampleTimeUs += startTimeUs;
                    } else {
                        sampleTimeUs = startTimeUs + subsampleOffsetUs;
                    }
                }
                // Kind 0 always adds bit 1 to the caller's flags.
                target.a.sampleMetadata(sampleTimeUs, this.flags | 1, encoded.length, 0, null);
                return;
            }
            default: {
                androidx.media3.extractor.text.b target = (androidx.media3.extractor.text.b) this.output;
                androidx.media3.extractor.text.CuesWithTiming cuesWithTiming = (androidx.media3.extractor.text.CuesWithTiming) to;
                androidx.media3.common.util.Assertions.checkStateNotNull(target.i);
                byte[] encoded = target.c.encode(cuesWithTiming.cues, cuesWithTiming.durationUs);
                androidx.media3.common.util.ParsableByteArray scratch = target.d;
                scratch.reset(encoded);
                target.a.sampleData(scratch, encoded.length);
                long startTimeUs = cuesWithTiming.startTimeUs;
                androidx.media3.common.Format format = target.i;
                long sampleTimeUs = this.timeOffsetUs;
                if (startTimeUs == -9223372036854775807L) {
                    androidx.media3.common.util.Assertions.checkState(format.subsampleOffsetUs == Long.MAX_VALUE);
                } else {
                    long subsampleOffsetUs = format.subsampleOffsetUs;
                    if (subsampleOffsetUs == Long.MAX_VALUE) {
                        sampleTimeUs += startTimeUs;
                    } else {
                        sampleTimeUs = startTimeUs + subsampleOffsetUs;
                    }
                }
                // Uses the same timing rules as kind 0, but passes the flags through unchanged.
                target.a.sampleMetadata(sampleTimeUs, this.flags, encoded.length, 0, null);
                return;
            }
        }
    }
}

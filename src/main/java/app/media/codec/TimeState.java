/*
 * Start, end and offset times in microseconds, plus a queue of timed samples. UNSET has all three
 * times set to C.TIME_UNSET.
 */
package app.media.codec;

import androidx.media3.common.C;
import androidx.media3.common.util.TimedValueQueue;

public final class TimeState {
    public static final TimeState UNSET = new TimeState(C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET);
    public final long endUs;
    public final long offsetUs;
    /**
     * Each instance, UNSET included, gets its own queue, so the queue is mutable even when the
     * times are unset.
     */
    public final TimedValueQueue samples = new TimedValueQueue();
    public final long startUs;

    public TimeState(long startUs, long endUs, long offsetUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.offsetUs = offsetUs;
    }
}

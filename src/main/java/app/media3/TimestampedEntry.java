/*
 * Mutable entry holding a time and a duration in microseconds plus an index, ordered by timeUs
 * alone.
 */
package app.media3;

import androidx.media3.common.util.Util;

public final class TimestampedEntry implements Comparable {

    public long timeUs;
    public long durationUs;
    public int index;

    public TimestampedEntry(final long timeUs, final long durationUs) {
        this.timeUs = timeUs;
        this.durationUs = durationUs;
    }

    @Override
    public int compareTo(final Object o) {
        final TimestampedEntry entry = (TimestampedEntry) o;
        // durationUs and index are ignored, so entries with equal timeUs compare as equal.
        return Util.compareLong(timeUs, entry.timeUs);
    }

}

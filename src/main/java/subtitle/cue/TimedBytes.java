/*
 * Pairs a timestamp with a byte array and orders instances by timestamp alone, so sorting yields
 * the earliest first; the bytes never take part in comparison.
 */
package subtitle.cue;

public final class TimedBytes implements Comparable {
    public final long time;
    public final byte[] data;

    public TimedBytes(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }

    @Override
    public final int compareTo(Object o) {
        // Comparing with any other type throws ClassCastException.
        TimedBytes timedBytes = (TimedBytes) o;
        return Long.compare(this.time, timedBytes.time);
    }
}

package subtitle;

/**
 * Byte payload tagged with a time in microseconds. Entries order by time alone, ascending, so
 * equal times compare as 0 even when the bytes differ.
 */
public final class TimedBytes implements Comparable {
    public final byte[] data;
    public final long timeUs;

    public TimedBytes(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }

    @Override
    public final int compareTo(Object obj) {
        TimedBytes timedBytes = (TimedBytes) obj;
        return Long.compare(this.timeUs, timedBytes.timeUs);
    }
}

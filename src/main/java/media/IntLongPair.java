/*
 * Immutable holder of an int and a long, named as a track index and a time in microseconds.
 */
package media;

public final class IntLongPair {
    public final int trackIndex;
    public final long timeUs;

    public IntLongPair(
            int trackIndex,
            long timeUs) {
        this.trackIndex = trackIndex;
        this.timeUs = timeUs;
    }

}

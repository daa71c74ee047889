/*
 * Immutable holder pairing an int index with a long positionUs.
 */
package media.extract;

public final class IntLongPair {
    public final int index;
    public final long positionUs;

    public IntLongPair(int i, long j) {
        this.index = i;
        this.positionUs = j;
    }
}

/*
 * Immutable record of one pointer's current and previous positions, each stored as a long, plus
 * its pressed flag.
 */
package app.compose.pointer;

public final class PointerSnapshot {

    public PointerSnapshot(long position, long previousPosition, boolean pressed) {
        this.position = position;
        this.previousPosition = previousPosition;
        this.pressed = pressed;
    }

    public final long position;
    public final long previousPosition;
    public final boolean pressed;

}

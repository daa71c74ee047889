/*
 * Value object pairing a packed Offset with a time, with equality, hashing and text form defined
 * over both fields.
 */
package app.velocity;

import androidx.compose.ui.geometry.Offset;

import app.compose.ComposeNodeHelper;

public final class PointAtTime {
    /**
     * Packed Offset value, read only through Offset's static helpers.
     */
    public final long point;
    public final long time;

    public PointAtTime(long point, long time) {
        this.point = point;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointAtTime)) {
            return false;
        }
        PointAtTime pointAtTime = (PointAtTime) other;
        // Equal only when both the packed offset and the time match.
        if (!Offset.equals_impl0(this.point, pointAtTime.point)) return false;
        if (this.time != pointAtTime.time) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes the usual 31-multiplier way, so objects that are equal by
        // equals() hash the same.
        return Long.hashCode(this.time) + Offset.hashCode_impl(this.point) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PointAtTime(point=");
        stringBuilder.append((Object) Offset.toString_impl(this.point));
        stringBuilder.append(", time=");
        // Produces text such as "PointAtTime(point=..., time=42)", with the closing parenthesis
        // appended after the time.
        return ComposeNodeHelper.appendLongAndChar(stringBuilder, this.time, ')');
    }
}

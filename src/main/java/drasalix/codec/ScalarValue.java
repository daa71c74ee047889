/*
 * Holds one FlexBuffers value awaiting serialization: its type tag, minimum bit width, offset and
 * either a double or a long. computeBitWidth picks the narrowest width at which a referenced
 * value's relative offset fits.
 */
package drasalix.codec;

import androidx.emoji2.text.flatbuffer.FlexBuffers;
import androidx.emoji2.text.flatbuffer.FlexBuffersBuilder;

public final class ScalarValue {

    public final int typeTag;
    public final int minBitWidth;
    public final int offset;
    public final double doubleValue;
    public final long longValue;

    public ScalarValue(int typeTag, int offset, double value) {
        this.typeTag = typeTag;
        this.minBitWidth = 3;
        this.offset = offset;
        this.doubleValue = value;
        // Stored as a double, so longValue is filled with Long.MIN_VALUE.
        this.longValue = Long.MIN_VALUE;
    }

    /**
     * Tries byte widths 1, 2, 4, 8, 16 and 32 in turn. For each, it rounds bufferSize up to that
     * alignment, adds elementIndex slots and subtracts value. It returns e's result for the first
     * width whose power of two equals the byte width, or 3 if none does. Example: bufferSize 5,
     * elementIndex 0 and value 3 at width 1 give offset 2.
     */
    public static int computeBitWidth(int typeTag, int minBitWidth, int bufferSize, long value, int elementIndex) {
        // inline types keep their own bit width
        if (typeTag <= 3 || typeTag == 26) {
            return minBitWidth;
        }
        int bitWidth = FlexBuffers.FBT_NULL;
        for (int byteWidth = 1; byteWidth <= 32; byteWidth *= 2) {
            // distance from the aligned element slot back to the referenced value
            int relativeOffset = (int) (elementIndex * byteWidth + ((-bufferSize & (byteWidth - 1)) + bufferSize) - value);
            int width = FlexBuffersBuilder.e(relativeOffset);
            if ((1L << width) == byteWidth) {
                return width;
            }
        }
        return 3;
    }

    public ScalarValue(int typeTag, int minBitWidth, int offset, long longValue) {
        this.typeTag = typeTag;
        this.minBitWidth = minBitWidth;
        this.offset = offset;
        this.longValue = longValue;
        this.doubleValue = Double.MIN_VALUE;
    }
}

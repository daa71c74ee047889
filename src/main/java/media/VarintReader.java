/*
 * Reads variable-length integers whose byte count is marked by the highest set bit of the first
 * byte. readVarint reads that byte, derives the length, reads the remaining bytes into the shared
 * buffer and hands them to decodeVarint. The state is 1 while the length is known, and it is reset
 * to 0 after every completed or rejected value.
 */
package media;

import io.bidmachine.media3.extractor.ExtractorInput;

import java.io.IOException;

import util.Logger2;

public final class VarintReader {
    /**
     * Index i holds the bit that marks a length of i+1 bytes, so 128 means one byte and 1 means
     * eight.
     */
    public static final long[] lengthMasks = new long[] {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

    public final byte[] buffer = new byte[8];
    public int length;
    public int state;

    public static long decodeVarint(byte[] bytes, int length, boolean removeLengthMask) {

        // Example: bytes 0x41 0x23 with length 2 and the mask removed. Bit 64 is cleared, leaving
        // 0x01, and the shift then gives 0x0123, which is 291.
        long value = (long)(bytes[0] & 255);

        if(removeLengthMask) {
            value &= ~lengthMasks[length - 1];
        }

        for(int i = 1; i < length; ++i) {
            value = value << 8 | (long)bytes[i] & 255L;
        }

        return value;

    }

    public long readVarint(final ExtractorInput extractorInput, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) throws IOException {

        if(state == 0) {

            // Returns -1 only when the input ends before the first byte and allowEndOfInput is
            // true.
            if(!extractorInput.readFully(buffer, 0, 1, allowEndOfInput)) {
                return -1L;
            }

            int index;
            int firstByte = buffer[0] & 255;
            // Stays -1 when no length bit is set in the first byte.
            int foundLength = -1;

            for(index = 0; index < lengthMasks.length; ++index) {

                if((firstByte & lengthMasks[index]) != 0L) {
                    foundLength = index + 1;
                    break;
                }

            }

            length = foundLength;

            // A zero first byte sets no marker bit, so length becomes -1 and an IOException is
            // thrown with state still 0.
            if(foundLength == -1) {
                Logger2.w("No valid varint length mask found");
                throw new IOException("No valid varint length mask found");
            }

            state = 1;

        }

        // An over-long value returns -2 and resets state, and the rest of that value's bytes are
        // left unread.
        if(length > maxLength) {

            state = 0;

            return -2L;

        }

        if(length != 1) {
            extractorInput.readFully(buffer, 1, length - 1);
        }

        state = 0;

        return decodeVarint(buffer, length, removeLengthMask);

    }

}

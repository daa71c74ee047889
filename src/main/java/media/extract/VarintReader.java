/*
 * Reads variable-length integers from an ExtractorInput, where the first set bit of the leading
 * byte gives the byte count. readVarint reads that byte, finds the length from VARINT_MASKS and
 * reads the remaining bytes into buffer. decodeVarint then joins the bytes big-endian. state and
 * length carry progress between calls.
 */
package media.extract;

import io.bidmachine.media3.extractor.ExtractorInput;

import java.io.IOException;

import errors.Logger2;

public final class VarintReader {
    public static final long[] VARINT_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];
    public int length;
    public int state;

    /**
     * Joins the first i bytes big-endian, clearing the length marker bit first when z is true. For
     * bytes 0x41 0x23 and i = 2, the mask 64 leaves 0x01, which gives 0x0123 = 291.
     */
    public static long decodeVarint(byte[] bArr, int i, boolean z) {
        long j = bArr[0] & 0xffL;
        if (z) {
            j &= ~VARINT_MASKS[i - 1];
        }
        for (int i2 = 1; i2 < i; i2++) {
            j = (j << 8) | (bArr[i2] & 0xffL);
        }
        return j;
    }

    public final long readVarint(ExtractorInput extractorInput, boolean z, boolean z2, int i) throws IOException {
        int i2 = this.state;
        byte[] bArr = this.buffer;
        if (i2 == 0) {
            // A false result, possible only when z allows end of input, returns -1 with state
            // still 0.
            if (!extractorInput.readFully(bArr, 0, 1, z)) {
                return -1;
            }
            int i3 = bArr[0] & 255;
            int i4 = -1;
            int i5 = 0;
            while (true) {
                // The first set bit sets the length, so 0x1A (00011010) gives 4. A zero byte has
                // no marker and throws IOException.
                if (i5 < 8) {
                    if ((i3 & VARINT_MASKS[i5]) != 0) {
                        i4 = i5 + 1;
                        break;
                    }
                    i5++;
                } else {
                    break;
                }
            }
            this.length = i4;
            if (i4 == -1) {
                Logger2.malformed("No valid varint length mask found");
                throw new IOException("No valid varint length mask found");
            }
            this.state = 1;
        }
        int i6 = this.length;
        // A length over the caller's limit i returns -2 and resets state, leaving the first byte
        // consumed.
        if (i6 > i) {
            this.state = 0;
            return -2;
        }
        if (i6 != 1) {
            // If this read throws, state stays 1, so a later call skips straight to the remaining
            // bytes using the stored length.
            extractorInput.readFully(bArr, 1, i6 - 1);
        }
        this.state = 0;
        return decodeVarint(bArr, this.length, z2);
    }
}

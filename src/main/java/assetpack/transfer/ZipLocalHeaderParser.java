/*
 * Builds one ZIP local file header from byte chunks of any size. consume copies bytes into its own
 * buffer until the fixed 30-byte part is present. It then decodes the signature, sizes and name
 * length and keeps copying up to the full header length. takeEntry turns the current state into a
 * LocalZipEntry but resets only once the whole header has arrived, so a caller can peek at a
 * partial header and keep feeding bytes.
 */
package assetpack.transfer;

import java.util.Arrays;

import util.LittleEndianReader;

public final class ZipLocalHeaderParser {

    /**
     * Grown by doubling in consume so the name and extra field fit after the fixed part.
     */
    public byte[] buffer = new byte[4096];

    // number of bytes of the current header already copied into buffer
    public int offset = 0;
    public long signature = -1;
    public boolean badSignature = false;
    /**
     * Stays 30 until a valid signature is read, then becomes 30 plus the name and extra-field
     * lengths; a 10-byte name with a 4-byte extra field gives 44.
     */
    public int headerLength;
    public long compressedSize = -1;
    public int compressionMethod = -1;
    // file name length
    public int shift = -1;
    public String fileName = null;

    public ZipLocalHeaderParser() {
        this.headerLength = 30;
    }

    /**
     * Returns -1 while the header is incomplete. Otherwise it returns how many of the offered
     * bytes it used, which is fewer than bytes when the chunk runs past the header; the caller
     * owns the rest.
     */
    public final int consume(byte[] buffer, int offset, int bytes) {
        int headerRead = read(30, offset, bytes, buffer);
        if (headerRead != -1) {
            // Decoding happens once per header, on the call that completes the first 30 bytes.
            if (this.signature == -1) {
                this.signature = LittleEndianReader.readUnsignedInt(0, this.buffer);
                // local file header signature
                if (this.signature == 67324752) {
                    this.badSignature = false;
                    this.compressedSize = LittleEndianReader.readUnsignedInt(18, this.buffer);
                    this.compressionMethod = LittleEndianReader.readUnsignedShort(8, this.buffer);
                    this.shift = LittleEndianReader.readUnsignedShort(26, this.buffer);

                    // which is, zip local header length + file name length + extra field structure length
                    this.headerLength = 30 + this.shift + LittleEndianReader.readUnsignedShort(28, this.buffer);

                    int len = this.buffer.length;
                    if (len < this.headerLength) {
                        while (len < this.headerLength) len += len;
                        this.buffer = Arrays.copyOf(this.buffer, len);
                    }
                } else this.badSignature = true;
            }

            // Continues with the part of the chunk left after the fixed 30 bytes. On a bad
            // signature headerLength is still 30, so this copies nothing and returns 0.
            int readLen = read(this.headerLength, offset + headerRead, bytes - headerRead, buffer);
            if (readLen != -1) {
                bytes = headerRead + readLen;
                if (!this.badSignature && this.fileName == null)
                    this.fileName = new String(this.buffer, 30, this.shift);

                return bytes;
            }
        }

        return -1;
    }

    public final LocalZipEntry takeEntry() {
        byte[] buf;
        LocalZipEntry entry;

        // An incomplete header is returned without resetting, so more bytes can still be consumed
        // into it.
        if (this.offset < this.headerLength) {
            buf = Arrays.copyOf(this.buffer, this.offset);
            entry = new LocalZipEntry(this.fileName, this.compressedSize, this.compressionMethod, true, this.badSignature, buf);
        } else {
            buf = Arrays.copyOf(this.buffer, this.headerLength);
            entry = new LocalZipEntry(this.fileName, this.compressedSize, this.compressionMethod, false, this.badSignature, buf);

            this.offset = 0;
            this.shift = -1;
            this.signature = -1;
            this.badSignature = false;
            this.headerLength = 30;
            this.compressedSize = -1;
            this.compressionMethod = -1;
            this.fileName = null;
        }

        return entry;
    }

    // Copies from source until buffer holds length bytes; -1 while still incomplete.
    public final int read(int length, int offset, int bytes, byte[] source) {
        if (this.offset < length) {
            // Example: offset 20, length 30 and 50 bytes offered copies 10 bytes and returns 10;
            // when the buffer already holds length bytes, the method returns 0.
            int bytesRead = Math.min(bytes, length - this.offset);
            System.arraycopy(source, offset, this.buffer, this.offset, bytesRead);

            this.offset += bytesRead;
            return this.offset < length ? -1 : bytesRead;
        } else return 0;
    }
}

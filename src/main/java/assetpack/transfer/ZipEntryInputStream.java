/*
 * Reads a ZIP stream as a series of local entries. getNextEntry feeds each local header to
 * headerParser, and read() then hands out at most the entry's compressed size in bytes. remaining
 * counts the payload bytes not yet delivered, and getNextEntry drains any left over so the next
 * header starts where it expects. Once endReached (short stream) or finished is set, getNextEntry
 * returns an empty entry and read returns -1.
 */
package assetpack.transfer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {

    public final ZipLocalHeaderParser headerParser = new ZipLocalHeaderParser();
    public byte[] buffer = new byte[4096];
    public boolean endReached = false;
    public boolean finished = false;
    public long remaining;

    public ZipEntryInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public final LocalZipEntry getNextEntry() throws IOException {
        // Skips the rest of the current entry's payload, which the caller did not read, so the
        // header read below starts at the next local header.
        if (this.remaining > 0)
            while (read(this.buffer) != -1) ;

        boolean fill;
        if (!this.endReached && !this.finished) {
            fill = readHeaderBytes(30);

            ZipLocalHeaderParser headerParser = this.headerParser;
            boolean truncated = !fill;

            if (truncated) {
                this.endReached = true;
                return headerParser.takeEntry();
            } else {
                // Taken after only the fixed 30 bytes. When the name and extra field are still
                // pending, the parser's offset is below headerLength, so takeEntry returns a
                // snapshot and does not reset.
                LocalZipEntry entry = headerParser.takeEntry();
                LocalZipEntry zipEntry = entry;

                if (entry.endOfArchive) {
                    this.finished = true;
                    return zipEntry;
                } else if (zipEntry.compressedSize == 4294967295L) {
                    // The all-ones 32-bit size value is treated as an entry over 4 GiB and
                    // rejected.
                    throw new ZipFormatException("Files bigger than 4GiB are not supported.");
                } else {
                    int remainingHeaderLength = headerParser.headerLength - 30;
                    int newCap = this.buffer.length;
                    // Doubles until the rest of the header fits: with 4096 and a header tail of
                    // 5000, the buffer grows to 8192.
                    if (newCap < remainingHeaderLength) {
                        do {
                            newCap += newCap;
                        } while (newCap < remainingHeaderLength);

                        this.buffer = Arrays.copyOf(this.buffer, newCap);
                    }

                    fill = readHeaderBytes(remainingHeaderLength);
                    headerParser = this.headerParser;
                    truncated = !fill;

                    if (truncated) {
                        this.endReached = true;
                        return headerParser.takeEntry();
                    } else {
                        LocalZipEntry entry2 = headerParser.takeEntry();
                        this.remaining = entry2.compressedSize;

                        return entry2;
                    }
                }
            }
        }

        return new LocalZipEntry(null, -1, -1, false, false, null);

    }

    public final boolean readHeaderBytes(int length) throws IOException {
        // Reads through super.read, not this.read, so header bytes are not limited by the previous
        // entry's remaining payload count.
        int bytesRead = Math.max(0, super.read(this.buffer, 0, length));
        ZipLocalHeaderParser headerParser = this.headerParser;
        if (bytesRead != length) {

            // A FilterInputStream read may return fewer bytes than asked, so one more read is
            // tried before the header counts as truncated.
            int i = length - bytesRead;
            if (Math.max(0, super.read(this.buffer, bytesRead, i)) != i) {
                headerParser.consume(this.buffer, 0, bytesRead);
                return false;
            }
        }

        headerParser.consume(this.buffer, 0, length);
        return true;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int i = -1;

        if (this.remaining > 0 && !this.endReached) {
            // Never reads past the entry: with remaining 10 and length 4096, only 10 bytes are
            // asked for.
            length = (int) Math.min((long) length, this.remaining);
            int bytesRead = Math.max(0, super.read(bytes, offset, length));
            this.remaining -= bytesRead;
            // A read of zero, or -1 turned into zero by Math.max, marks the stream as ended and
            // returns 0 for this call.
            if (bytesRead == 0) {
                this.endReached = true;
                i = 0;
            } else
                i = bytesRead;
        }
        return i;
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return this.read(bytes, 0, bytes.length);
    }
}

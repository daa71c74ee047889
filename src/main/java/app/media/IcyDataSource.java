/*
 * Strips ICY metadata out of an upstream byte stream. After every metadataInterval content bytes,
 * upstream carries one length byte and that many 16-byte blocks of metadata, which read consumes
 * and hands to the listener before returning more content. bytesUntilMetadata counts the content
 * bytes left before the next block. Only reading, headers and the URI pass through to upstream;
 * open and close always throw.
 */
package app.media;

import android.net.Uri;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Map;

public final class IcyDataSource implements DataSource {
    public final DataSource upstream;
    public final int metadataInterval;
    public final IcyMetadataListener metadataListener;
    public final byte[] singleByte;
    public int bytesUntilMetadata;

    public IcyDataSource(DataSource dataSource, int metadataInterval, IcyMetadataListener receiver) {
        Assertions.checkArgument(metadataInterval > 0);
        this.upstream = dataSource;
        this.metadataInterval = metadataInterval;
        this.metadataListener = receiver;
        this.singleByte = new byte[1];
        this.bytesUntilMetadata = metadataInterval;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Assertions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }


    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int remainingBeforeMetadata = this.bytesUntilMetadata;
        DataReader reader = this.upstream;
        if (remainingBeforeMetadata == 0) {
            byte[] lengthByte = this.singleByte;
            int metadataOffset = 0;
            if (reader.read(lengthByte, 0, 1) == -1) {
                return -1;
            }
            // The length byte counts the metadata in blocks of 16 bytes.
            int metadataLength = (lengthByte[0] & 0xff) << 4;
            // A length byte of 2 means 32 metadata bytes; 0 means no metadata this time, and
            // counting simply restarts.
            if (metadataLength != 0) {
                byte[] metadata = new byte[metadataLength];
                int read;
                // Upstream may return fewer bytes than asked, so reading continues until the block
                // is complete; end of input mid-block gives -1.
                for (int remaining = metadataLength; remaining > 0; remaining -= read) {
                    read = reader.read(metadata, metadataOffset, remaining);
                    if (read == -1) {
                        return -1;
                    }
                    metadataOffset += read;
                }
                // Drop the trailing zero padding.
                for (; metadataLength > 0 && metadata[metadataLength - 1] == 0; metadataLength--) {}
                // A block made only of padding is not reported.
                if (metadataLength > 0) {
                    ParsableByteArray array = new ParsableByteArray(metadata, metadataLength);
                    this.metadataListener.onIcyMetadata(array);
                }
            }
            this.bytesUntilMetadata = this.metadataInterval;
        }
        // Never reads across the next block: with 100 bytes left before it and length 4096, at
        // most 100 bytes are requested.
        int read = reader.read(buffer, offset, Math.min(this.bytesUntilMetadata, length));
        if (read != -1) {
            this.bytesUntilMetadata -= read;
        }
        return read;
    }
}

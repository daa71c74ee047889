/*
 * Supplies a fixed byte array as an upload body in chunks. The position field marks how many bytes
 * have been handed out so far, and rewind sets it back to zero so the body can be sent again from
 * the start.
 */
package datasource;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import com.ironsource.vh;

import java.nio.ByteBuffer;

public final class ByteArrayUploadProvider extends UploadDataProvider {
    public final byte[] bytes;
    public int position;
    public final int variant;

    public ByteArrayUploadProvider(byte[] bArr, int i) {
        this.variant = i;
        this.bytes = bArr;
    }

    public final long getLength() {
        return this.bytes.length;
    }

    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        byte[] bArr = this.bytes;
        // e.g. with 10 bytes, position 8 and a buffer with 4 bytes free, min(4, 2) copies bytes 8
        // and 9 and moves position to 10.
        int min = Math.min(byteBuffer.remaining(), bArr.length - this.position);
        byteBuffer.put(bArr, this.position, min);
        this.position = min + this.position;
        vh.q(uploadDataSink);
    }

    public final void rewind(UploadDataSink uploadDataSink) {
        this.position = 0;
        uploadDataSink.onRewindSucceeded();
    }
}

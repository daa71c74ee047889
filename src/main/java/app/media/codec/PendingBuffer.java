/*
 * Stores the arguments of one queued input call while it waits on the handler. The CryptoInfo
 * object is created once and reused each time the buffer is reused.
 */
package app.media.codec;

import android.media.MediaCodec;

public final class PendingBuffer {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
    public int flags;
    public int index;
    public int offset;
    public long presentationTimeUs;
    public int size;

    public PendingBuffer() {
    }
}

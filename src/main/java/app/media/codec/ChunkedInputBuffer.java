/*
 * Packs several unencrypted, non-end-of-stream frames into one input buffer. The first frame sets
 * the batch timestamp and key-frame flag, and lastTimeUs follows the latest frame. clear() empties
 * the batch.
 */
package app.media.codec;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class ChunkedInputBuffer extends DecoderInputBuffer {
    public long lastTimeUs;
    public int frameCount;
    public int maxFrames;

    public ChunkedInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    public final boolean append(DecoderInputBuffer buffer) {
        Assertions.checkArgument(!buffer.isEncrypted());
        Assertions.checkArgument(!buffer.hasSupplementalData());
        Assertions.checkArgument(!buffer.isEndOfStream());
        // The frame-count and size limits apply only once the batch holds a frame, so the first
        // frame is always accepted.
        if (hasFrames()) {
            if (frameCount >= maxFrames) {
                return false;
            }
            ByteBuffer frameData = buffer.data;
            if (frameData != null) {
                ByteBuffer batchData = this.data;
                // For example, position 3,000,000 plus 100,000 remaining bytes is 3,100,000, which
                // is over 3,072,000, so the frame is refused.
                if (batchData != null && batchData.position() + frameData.remaining() > 3072000) {
                    return false;
                }
            }
        }
        if (frameCount++ == 0) {
            this.timeUs = buffer.timeUs;
            if (buffer.isKeyFrame()) {
                setFlags(C.BUFFER_FLAG_KEY_FRAME);
            }
        }
        ByteBuffer frameData = buffer.data;
        if (frameData != null) {
            ensureSpaceForWrite(frameData.remaining());
            // put copies the frame's remaining bytes and advances the source buffer's position.
            this.data.put(frameData);
        }
        this.lastTimeUs = buffer.timeUs;
        return true;
    }

    @Override
    public final void clear() {
        super.clear();
        // lastTimeUs and maxFrames are not reset here.
        this.frameCount = 0;
    }

    public final boolean hasFrames() {
        return this.frameCount > 0;
    }
}

/*
 * Sends each call straight to the wrapped MediaCodec on the caller's thread. The error, flush,
 * start and shutdown methods do nothing, so the codec's own lifecycle stays with whoever owns it.
 * Two queueSecureInputBuffer overloads accept the androidx and bidmachine CryptoInfo types, and
 * each converts its argument with getFrameworkCryptoInfo before calling the codec.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

import playback.BufferEnqueuer;

public final class CodecAdapterWrapper implements CodecAdapter, BufferEnqueuer {
    public final int kind;
    public final MediaCodec codec;

    public CodecAdapterWrapper(MediaCodec mediaCodec, int kind) {
        this.kind = kind;
        this.codec = mediaCodec;
    }

    @Override 
    public final void maybeThrowError() {
        // There is no stored error to raise, because failures from the codec are thrown directly
        // from the queue calls.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override 
    public final void flush() {
        // Nothing is held back between calls, so there is no queued work to drain, unlike
        // AsyncCodecAdapter.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override 
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        switch (this.kind) {
            case 0:
                this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
                return;
            default:
                this.codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
                return;
        }
    }

    @Override 
    public void queueSecureInputBuffer(int index, int offset, CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        // The calls are synchronous, so the codec's exceptions reach the caller directly.
        switch (this.kind) {
            case 1:
                this.codec.queueSecureInputBuffer(index, offset, cryptoInfo.getFrameworkCryptoInfo(), presentationTimeUs, flags);
                return;
            default:
                this.codec.queueSecureInputBuffer(index, offset, cryptoInfo.getFrameworkCryptoInfo(), presentationTimeUs, flags);
                return;
        }
    }

    @Override 
    public final void setParameters(Bundle bundle) {
        switch (this.kind) {
            case 0:
                this.codec.setParameters(bundle);
                return;
            default:
                this.codec.setParameters(bundle);
                return;
        }
    }

    @Override 
    public final void shutdown() {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override 
    public final void start() {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void queueSecureInputBuffer(int index, int offset, io.bidmachine.media3.decoder.CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        this.codec.queueSecureInputBuffer(index, offset, cryptoInfo.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    // Intentionally empty.
    private final void noOp() {
    }

    private final void idle() {
    }

    private final void skip() {
    }

    private final void pass() {
    }

    private final void rest() {
    }

    private final void hold() {
    }

    private final void stay() {
    }

    private final void keep() {
    }

}

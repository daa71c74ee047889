/*
 * Moves codec input work off the caller's thread onto a dedicated HandlerThread. Each queue or
 * parameter call fills a pooled PendingBuffer or passes a Bundle, then sends it to the handler
 * made in start(): message 1 for plain input, 2 for secure input and 4 for parameters. flush posts
 * message 3 and waits on flushCondition. start() must run before any queue or parameter call,
 * because those calls use the handler it creates. Errors stored in pendingError are rethrown on
 * the caller's thread by maybeThrowError, which each queue and parameter method calls first.
 */
package app.media.codec;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.fyber.inneractive.sdk.protobuf.r4_2;

import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.decoder.CryptoInfo;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCodecAdapter implements CodecAdapter {
    /**
     * Pool of PendingBuffer objects shared by every adapter in the process; obtainBuffer guards it
     * by synchronizing on the deque itself.
     */
    public static final ArrayDeque availableBuffers = new ArrayDeque();
    public static final Object bufferLock = new Object();
    /**
     * Stays null until start(); every use casts it to Handler.
     */
    public androidx.localbroadcastmanager.content.a_2 handler;
    /**
     * Closed just before the flush message is posted, then blocked on until it is opened again.
     */
    public final ConditionVariable flushCondition;
    /**
     * Holds at most one RuntimeException; maybeThrowError clears it as it throws.
     */
    public final AtomicReference pendingError;
    public boolean started;
    public final MediaCodec codec;
    public final HandlerThread thread;

    public AsyncCodecAdapter(MediaCodec mediaCodec, HandlerThread handlerThread) {
        ConditionVariable conditionVariable = new ConditionVariable();
        this.codec = mediaCodec;
        this.thread = handlerThread;
        this.flushCondition = conditionVariable;
        this.pendingError = new AtomicReference();
    }

    /**
     * Takes the buffer at the head of the pool, or allocates a new one when the pool is empty. A
     * reused buffer keeps its old cryptoInfo arrays, which queueSecureInputBuffer then overwrites
     * or replaces.
     */
    public static PendingBuffer obtainBuffer() {
        synchronized (availableBuffers) {
            return availableBuffers.isEmpty() ? new PendingBuffer() : (PendingBuffer) availableBuffers.removeFirst();
        }
    }

    @Override
    public final void maybeThrowError() {
        // getAndSet(null) reads and clears in one step, so a stored error is thrown only once.
        RuntimeException runtimeException = (RuntimeException) pendingError.getAndSet((Object) null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    @Override
    public final void flush() {
        // Before start() there is no handler or running thread, so the call does nothing.
        if (this.started) {
            try {
                ((Handler) Assertions.checkNotNull(this.handler)).removeCallbacksAndMessages((Object) null);
                // Closing first makes block() wait for the flush; a condition left open would let
                // block() return at once.
                this.flushCondition.close();
                ((Handler) Assertions.checkNotNull(this.handler)).obtainMessage(3).sendToTarget();
                this.flushCondition.block();
            } catch (InterruptedException e) {
                // Catching the exception clears the thread's interrupt flag, so it is set again
                // before the exception goes to r4_2.u.
                Thread.currentThread().interrupt();
                r4_2.u(e);
            }
        }
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        // An error from earlier work is raised here, before any more input is queued.
        maybeThrowError();
        PendingBuffer obtainBuffer = obtainBuffer();
        obtainBuffer.index = index;
        obtainBuffer.offset = offset;
        obtainBuffer.size = size;
        obtainBuffer.presentationTimeUs = presentationTimeUs;
        obtainBuffer.flags = flags;
        ((Handler) Util.castNonNull(this.handler)).obtainMessage(1, obtainBuffer).sendToTarget();
    }

    @Override
    public final void queueSecureInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags) {
        maybeThrowError();
        PendingBuffer obtainBuffer = obtainBuffer();
        obtainBuffer.index = index;
        obtainBuffer.offset = offset;
        // Unlike the plain path, the secure path always stores a size of 0.
        obtainBuffer.size = 0;
        obtainBuffer.presentationTimeUs = presentationTimeUs;
        obtainBuffer.flags = flags;
        // The same CryptoInfo object stays with the pooled buffer across uses; only its fields are
        // rewritten.
        android.media.MediaCodec.CryptoInfo cryptoInfo = obtainBuffer.cryptoInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;
        // Reuse the pooled arrays when they are large enough, otherwise copy into new ones.
        int[] numBytesOfClearData = info.numBytesOfClearData;
        int[] clearDataCopy = cryptoInfo.numBytesOfClearData;
        if (numBytesOfClearData != null) {
            // For example, with a pooled array of length 6 and incoming data of length 4, the
            // first 4 entries are overwritten and the array keeps length 6.
            if (clearDataCopy != null && clearDataCopy.length >= numBytesOfClearData.length) {
                System.arraycopy(numBytesOfClearData, 0, clearDataCopy, 0, numBytesOfClearData.length);
            } else {
                clearDataCopy = Arrays.copyOf(numBytesOfClearData, numBytesOfClearData.length);
            }
        }
        cryptoInfo.numBytesOfClearData = clearDataCopy;
        int[] numBytesOfEncryptedData = info.numBytesOfEncryptedData;
        int[] encryptedDataCopy = cryptoInfo.numBytesOfEncryptedData;
        if (numBytesOfEncryptedData != null) {
            if (encryptedDataCopy != null && encryptedDataCopy.length >= numBytesOfEncryptedData.length) {
                System.arraycopy(numBytesOfEncryptedData, 0, encryptedDataCopy, 0, numBytesOfEncryptedData.length);
            } else {
                encryptedDataCopy = Arrays.copyOf(numBytesOfEncryptedData, numBytesOfEncryptedData.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = encryptedDataCopy;
        byte[] key = info.key;
        byte[] keyCopy = cryptoInfo.key;
        if (key != null) {
            if (keyCopy != null && keyCopy.length >= key.length) {
                System.arraycopy(key, 0, keyCopy, 0, key.length);
            } else {
                keyCopy = Arrays.copyOf(key, key.length);
            }
        }
        // When info.key is null, the pooled key is kept; if the pool had none either, checkNotNull
        // fails.
        cryptoInfo.key = Assertions.checkNotNull(keyCopy);
        byte[] iv = info.iv;
        byte[] ivCopy = cryptoInfo.iv;
        if (iv != null) {
            if (ivCopy != null && ivCopy.length >= iv.length) {
                System.arraycopy(iv, 0, ivCopy, 0, iv.length);
            } else {
                ivCopy = Arrays.copyOf(iv, iv.length);
            }
        }
        cryptoInfo.iv = Assertions.checkNotNull(ivCopy);
        obtainBuffer.cryptoInfo.mode = info.mode;
        // CryptoInfo.Pattern and setPattern exist only from Android API 24.
        if (Util.SDK_INT >= 24) {
            obtainBuffer.cryptoInfo.setPattern(new android.media.MediaCodec.CryptoInfo.Pattern(info.encryptedBlocks, info.clearBlocks));
        }
        ((Handler) Util.castNonNull(this.handler)).obtainMessage(2, obtainBuffer).sendToTarget();
    }

    @Override
    public final void setParameters(Bundle bundle) {
        maybeThrowError();
        ((Handler) Util.castNonNull(this.handler)).obtainMessage(4, bundle).sendToTarget();
    }

    @Override
    public final void shutdown() {
        if (this.started) {
            // Flushing first clears pending messages before the thread's looper is told to quit.
            flush();
            this.thread.quit();
        }
        // The flag is cleared even if the adapter was never started. A Java thread cannot be
        // started twice, so calling start() again after shutdown would fail in thread.start().
        this.started = false;
    }

    @Override
    public final void start() {
        if (!this.started) {
            // The thread must be running before getLooper can hand back its looper.
            this.thread.start();
            this.handler = new androidx.localbroadcastmanager.content.a_2(this, this.thread.getLooper(), 5);
            this.started = true;
        }
    }
}

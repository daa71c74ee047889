/*
 * Operations a codec input adapter offers: lifecycle (start, flush, shutdown), error checking, and
 * queueing plain or secure input buffers and parameters.
 */
package app.media.codec;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

public interface CodecAdapter {
    void maybeThrowError();

    void flush();

    void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(
            int index,
            int offset,
            CryptoInfo info,
            long presentationTimeUs,
            int flags);

    void setParameters(Bundle params);

    void shutdown();

    void start();
}

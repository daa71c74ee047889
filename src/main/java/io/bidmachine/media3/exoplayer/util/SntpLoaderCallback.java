/*
 * Forwards the outcome of an SNTP load run by a Loader to an optional initialization callback.
 * Completion counts as success only if SntpClient reports itself initialized. A load error is
 * passed on as a failure and not retried, and cancellation is ignored.
 */
package io.bidmachine.media3.exoplayer.util;

import io.bidmachine.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.ConcurrentModificationException;

/**
 * Callback for the result of an SNTP load.
 */
public final class SntpLoaderCallback implements Loader.Callback {

    /**
     * May be null; then each callback method does nothing beyond returning its result.
     */
    public final SntpClient.InitializationCallback initializationCallback;

    public SntpLoaderCallback(SntpClient.InitializationCallback initializationCallback) {
        this.initializationCallback = initializationCallback;
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        if (initializationCallback != null) {
            // A finished load does not by itself mean success, so the client's own initialized
            // state decides which callback runs.
            if (SntpClient.isInitialized()) {
                initializationCallback.onInitialized();
            } else {
                initializationCallback
                        .onInitializationFailed(new IOException(new ConcurrentModificationException()));
            }
        }
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs,
                               boolean released) {
        // Do nothing.
    }

    @Override
    public Loader.LoadErrorAction onLoadError(
            Loader.Loadable loadable,
            long elapsedRealtimeMs,
            long loadDurationMs,
            IOException error,
            int errorCount) {
        if (initializationCallback != null) {
            initializationCallback.onInitializationFailed(error);
        }

        // The Loader does not retry this load after the error, so the failure passed above is
        // final.
        return Loader.DONT_RETRY;
    }

}

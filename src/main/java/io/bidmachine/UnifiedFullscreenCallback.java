/*
 * Bridges fullscreen callbacks from a unified adapter to the AdProcessCallback held by the base
 * class. Loaded maps to processLoadSuccess, finished to processFinished, and closed to
 * processClosed. The other callbacks come from BaseUnifiedAdCallback.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.internal.BaseUnifiedAdCallback;
import io.bidmachine.unified.UnifiedFullscreenAdCallback;

public final class UnifiedFullscreenCallback extends BaseUnifiedAdCallback implements UnifiedFullscreenAdCallback {

    public UnifiedFullscreenCallback(@NonNull AdProcessCallback processCallback) {
        super(processCallback);
    }

    @Override
    public void onAdLoaded() {
        getProcessCallback().processLoadSuccess();
    }

    @Override
    public void onAdFinished() {
        getProcessCallback().processFinished();
    }

    @Override
    public void onAdClosed() {
        getProcessCallback().processClosed();
    }
}

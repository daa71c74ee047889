/*
 * Connects the unified fullscreen ad callbacks to the wrapped AdProcessCallback, so each ad
 * lifecycle event maps to the matching process step.
 */
package io.bidmachine;

import io.bidmachine.internal.ProcessCallbackWrapper;
import io.bidmachine.unified.UnifiedFullscreenAdCallback;

public final class UnifiedFullscreenCallbackImpl extends ProcessCallbackWrapper implements UnifiedFullscreenAdCallback {

    public UnifiedFullscreenCallbackImpl(AdProcessCallback adProcessCallback) {
        super(adProcessCallback);
    }

    @Override
    public void onAdLoaded() {
        // A loaded ad counts as a successful load for the process.
        getProcessCallback().processLoadSuccess();
    }

    @Override
    public void onAdFinished() {
        // Finished and closed stay separate steps, so the process can tell completion apart from
        // dismissal.
        getProcessCallback().processFinished();
    }

    @Override
    public void onAdClosed() {
        getProcessCallback().processClosed();
    }

}

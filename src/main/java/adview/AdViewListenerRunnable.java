/*
 * Runnable that delivers one of six AdListener lifecycle callbacks for a view, chosen by an action
 * code. It reads the listener from the view's field j when it runs, not when it is built.
 */
package adview;

import io.bidmachine.rendering.ad.AdListener;
import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewListenerRunnable implements Runnable {

    public final int action;
    public final AdView view;

    /**
     * Because the listener is looked up in run, a listener set or cleared after this runnable is
     * created is the one that gets called.
     */
    public AdViewListenerRunnable(AdView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        // Codes map as 0 expired, 1 appeared, 2 loaded, 3 shown and 4 disappeared. Any other
        // value, including negatives, calls onAdFinished.
        switch (action) {
            case 0: {
                AdListener listener = this.view.j;
                // Each branch skips the call when no listener is set, so a runnable posted before
                // a listener is attached does nothing.
                if (listener != null) {
                    listener.onAdExpired(this.view);
                }
                break;
            }
            case 1: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdAppeared(this.view);
                }
                break;
            }
            case 2: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdLoaded(this.view);
                }
                break;
            }
            case 3: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdShown(this.view);
                }
                break;
            }
            case 4: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdDisappeared(this.view);
                }
                break;
            }
            default: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdFinished(this.view);
                }
            }
        }
    }
}

/*
 * Runnable that reports a failed ad to the AdListener read from the view's field j. An action code
 * picks which of two failure callbacks is used.
 */
package adview;

import io.bidmachine.rendering.ad.AdListener;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.Error;

public final class AdViewErrorRunnable implements Runnable {
    public final int action;
    public final AdView view;
    public final Error error;

    public AdViewErrorRunnable(AdView view, Error error, int action) {
        this.action = action;
        this.view = view;
        this.error = error;
    }

    @Override
    public final void run() {
        // Action 0 reports a show failure; every other value, not only 1, is reported as a load
        // failure.
        switch (action) {
            case 0: {
                AdListener listener = this.view.j;
                // With no listener set, the error is dropped and nothing else happens.
                if (listener != null) {
                    listener.onAdFailToShow(this.view, this.error);
                }
                break;
            }
            default: {
                AdListener listener = this.view.j;
                if (listener != null) {
                    listener.onAdFailToLoad(this.view, this.error);
                }
            }
        }
    }
}

/*
 * Forwards one lifecycle event of a full-screen ad to its listener when the runnable executes,
 * choosing the callback by the event code fixed at construction. The listener is read from ad.c on
 * each run, and a null listener makes the run do nothing.
 */
package app.ad.events;

import io.bidmachine.rendering.ad.AdListener;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.internal.j_2;

public final class AdListenerEventRunnable implements j_2 {

    public AdListenerEventRunnable(FullScreenAd ad, int event) {
        this.event = event;
        this.ad = ad;
    }

    public final int event;
    public final FullScreenAd ad;

    @Override
    public void onRun() {
        switch (event) {
            case EVENT_LOADED:
                AdListener listener = ad.c;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                break;
            case EVENT_SHOWN:
                AdListener listener1 = ad.c;
                if (listener1 != null) {
                    listener1.onAdShown(ad);
                }
                break;
            case EVENT_DISMISSED:
                AdListener listener2 = ad.c;
                if (listener2 != null) {
                    listener2.onAdDisappeared(ad);
                }
                break;
            case EVENT_APPEARED:
                AdListener listener3 = ad.c;
                if (listener3 != null) {
                    listener3.onAdAppeared(ad);
                }
                break;
            case EVENT_COMPLETED:
                AdListener listener4 = ad.c;
                if (listener4 != null) {
                    listener4.onAdFinished(ad);
                }
                break;
            // Codes outside 0 to 4 fall through to here, so an unknown code reports the ad as
            // expired rather than being ignored.
            default:
                AdListener listener5 = ad.c;
                if (listener5 != null) {
                    listener5.onAdExpired(ad);
                }
                break;
        }
    }

    /**
     * The code-to-callback mapping is 0 disappeared, 1 shown, 2 appeared, 3 finished and 4 loaded.
     * The numbers do not follow lifecycle order, so callers must pass exactly these values.
     */
    private static final int EVENT_LOADED = 4;
    private static final int EVENT_SHOWN = 1;
    private static final int EVENT_DISMISSED = 0;
    private static final int EVENT_APPEARED = 2;
    private static final int EVENT_COMPLETED = 3;

}

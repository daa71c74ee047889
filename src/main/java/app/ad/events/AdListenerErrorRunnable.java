/*
 * Forwards an ad failure to the full-screen ad's listener when run. Event 0 reports a failure to
 * show, and any other event value reports a failure to load. The listener is read from ad.c at run
 * time, so if no listener is set by then, nothing is called.
 */
package app.ad.events;

import io.bidmachine.rendering.ad.AdListener;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.internal.j_2;
import io.bidmachine.rendering.model.Error;

public final class AdListenerErrorRunnable implements j_2 {

    public AdListenerErrorRunnable(FullScreenAd ad, Error error, int event) {
        this.event = event;
        this.ad = ad;
        this.error = error;
    }

    public final int event;
    public final FullScreenAd ad;
    public final Error error;

    @Override
    public void onRun() {
        switch (event) {
            case EVENT_FAIL_TO_SHOW:
                AdListener listener = ad.c;
                if (listener != null) {
                    listener.onAdFailToShow(ad, error);
                }
                break;
            // Every code other than 0 lands here, so load failure is the catch-all case.
            default:
                AdListener listener1 = ad.c;
                if (listener1 != null) {
                    listener1.onAdFailToLoad(ad, error);
                }
                break;
        }
    }

    private static final int EVENT_FAIL_TO_SHOW = 0;

}

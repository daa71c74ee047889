/*
 * Thread that, when started, reads the VastAd held in the request's d field and passes it, with
 * the stored context and listener, to the request's c method.
 */
package vast;

import android.content.Context;

import io.bidmachine.iab.vast.VastRequest;
import io.bidmachine.iab.vast.VastRequestListener;
import io.bidmachine.iab.vast.processor.VastAd;

public final class VastProcessThread extends Thread {

    public final VastRequest request;
    public final Context context;
    public final VastRequestListener listener;

    public VastProcessThread(VastRequest vastRequest, Context context, VastRequestListener vastRequestListener) {
        this.request = vastRequest;
        this.context = context;
        this.listener = vastRequestListener;
    }

    @Override
    public final void run() {
        VastRequest vastRequest = this.request;
        // The ad is read at run time, not at construction, so a value set before start is the one
        // used.
        VastAd vastAd = vastRequest.d;
        vastRequest.c(this.context, vastAd, this.listener);
    }
}

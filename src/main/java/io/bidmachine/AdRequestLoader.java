/*
 * Reloads an ad request: it cancels and detaches any earlier response, clears the completion
 * flags, restarts the timeout and starts auction tracking, then uses a preset bid payload if one
 * exists or otherwise builds a request from the context. Any throwable is logged and turned into a
 * request failure.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.core.Logger;
import io.bidmachine.protobuf.ResponsePayload;
import io.bidmachine.utils.BMError;

/**
 * Resets the ad request and starts a new auction for it.
 */
public final class AdRequestLoader implements Runnable {

    public final AdRequest adRequest;
    public final Context context;

    public AdRequestLoader(AdRequest adRequest, Context context) {
        this.adRequest = adRequest;
        this.context = context;
    }

    @Override
    public final void run() {
        AdRequest adRequest = this.adRequest;
        try {
            adRequest.cancel();
            // The old timeout is removed here before a new one is set further down.
            adRequest.unsubscribeTimeOut();
            AdResponse adResponse = adRequest.adResponse;
            if (adResponse != null) {
                adResponse.detachAdRequest(adRequest);
                adRequest.adResponse = null;
            }

            // Both flags are reset so the new attempt counts as neither canceled nor completed.
            adRequest.isApiRequestCanceled.set(false);
            adRequest.isApiRequestCompleted.set(false);
            adRequest.subscribeTimeOut();

            adRequest.log(new h9.p_2(18));

            adRequest.trackingObject.eventStart(TrackEventType.AuctionRequest);
            ResponsePayload url = adRequest.adRequestParameters.getBidPayload();
            // A preset bid payload skips building a request object from the context.
            if (url != null) {
                adRequest.processBidPayload(url);
            } else {
                adRequest.processRequestObject(context);
            }
        } catch (Throwable ex) {
            Logger.w(ex);
            adRequest.processRequestFail(BMError.throwable("Exception loading ad request", ex));
        }
    }
}

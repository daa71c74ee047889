/*
 * Receives the outcome of one auction network request and routes it to the request that started
 * it. On success the protobuf Response goes to AdResponseProcessor. On failure a cached response
 * from AdResponseManager is tried first, and an error is reported only when none is available.
 * Cancellation reports a cancel. The requesting target is held weakly and released through
 * getOwner, which hands it out at most once, and through clearReferences.
 */
package io.bidmachine;

import com.explorestack.protobuf.openrtb.Response;

import callbacks.AuctionResponseProcessorCallback;
import io.bidmachine.core.NetworkRequest;
import io.bidmachine.utils.BMError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AuctionResponseCallback implements NetworkRequest.Callback, NetworkRequest.CancelCallback {

    public final String requestId;
    public final String auctionUrl;
    public final AdRequestParameters requestParameters;
    public final NetworkAdUnitManager adUnitManager;

    /**
     * Weak so that a pending request does not keep its target alive; the constructor stores an
     * AdRequestTarget, which onFail and onCanceled cast back to.
     */
    public final WeakReference<AdRequestOwner> ownerRef;
    /**
     * Set by the first successful getOwner call; cancelled is set by clearReferences, and either
     * one makes getOwner return null.
     */
    public final AtomicBoolean responseTaken;
    public final AtomicBoolean cancelled;

    public AuctionResponseCallback(String requestId,
                                   String auctionUrl,
                                   AdRequestParameters requestParameters,
                                   NetworkAdUnitManager adUnitManager,
                                   AdRequestTarget owner) {
        this.requestId = requestId;
        this.auctionUrl = auctionUrl;
        this.requestParameters = requestParameters;
        this.adUnitManager = adUnitManager;
        this.ownerRef = new WeakReference<>(owner);
        responseTaken = new AtomicBoolean(false);
        cancelled = new AtomicBoolean(false);
    }

    @Override
    public final void onSuccess(Object result) {
        Response data = (Response) result;
        // Every outcome removes requestId from PreferenceChangeHandler first.
        PreferenceChangeHandler.getInstance().removeRequest(requestId);
        // Only a successful request records its URL as the auction URL.
        UrlProvider.setAuctionUrlFromSuccessRequest(auctionUrl);
        AuctionResponseProcessorCallback responseCallback = new AuctionResponseProcessorCallback(this, 14);
        AdResponseProcessor.process(requestParameters,
                adUnitManager,
                data,
                responseCallback);
    }

    @Override
    public final void onFail(Object result) {
        BMError error = (BMError) result;
        PreferenceChangeHandler.getInstance().removeRequest(requestId);
        adUnitManager.notifyNetworkAuctionResult(null);
        adUnitManager.notifyNetworkClearAuction();
        // takeBestResponse marks any returned response Busy, so if the owner is gone it is reset
        // to Idle and stays reusable by later requests.
        AdResponse adResponse = AdResponseManager.getInstance().takeBestResponse(requestParameters);
        if (adResponse != null) {
            AdRequestOwner owner = getOwner();
            if (owner != null) {
                AdRequestTarget ownerWrapper = ((AdRequestTarget) owner);
                AdRequest adRequest = ownerWrapper.request;
                // The owner's auction URL is applied before the cached response is processed as if
                // the auction had succeeded.
                adRequest.setAuctionUrl(ownerWrapper.auctionUrl);
                adRequest.processApiRequestSuccess(adResponse);
            } else {
                adResponse.setStatus(AdResponseStatus.Idle);
            }
            clearReferences();
        } else {
            AdRequestOwner owner = getOwner();
            if (owner != null) {
                AdRequestTarget ownerWrapper = ((AdRequestTarget) owner);
                // With no cached response, the failure is reported with the owner's placement id
                // and the original error.
                ownerWrapper.request.processApiRequestLoadedFail(ownerWrapper.placementId, error);
            }
            clearReferences();
        }
    }

    @Override
    public final void onCanceled() {
        PreferenceChangeHandler.getInstance().removeRequest(requestId);
        adUnitManager.notifyNetworkClearAuction();
        AdRequestOwner owner = getOwner();
        if (owner != null) {
            ((AdRequestTarget) owner).request.processApiRequestCancel();
        }
        clearReferences();
    }

    public final AdRequestOwner getOwner() {
        // Example: after onFail has delivered to the owner, a later onCanceled gets null here and
        // only clears references.
        if (cancelled.get() || responseTaken.get() || ownerRef.get() == null) {
            return null;
        }
        responseTaken.set(true);
        return ownerRef.get();
    }

    public final void clearReferences() {
        cancelled.set(true);
        ownerRef.clear();
    }
}

/*
 * Keeps a process-wide, lock-guarded list of auction responses that later requests can reuse
 * instead of waiting on a new auction. Callers get the single instance through getInstance.
 * takeBestResponse hands out the highest-priced eligible response, marks it Busy and moves it to
 * the end of the list, while getIdleResponses and getPriceAndIdList only read matching entries.
 * The per-type limit in controlsByType, or 2 when it is absent or not positive, caps how many idle
 * responses are returned and how many busy ones are kept before the oldest is released.
 */
package io.bidmachine;

import android.util.Pair;

import ad.AdResponseComparator;
import io.bidmachine.core.Logger;
import io.bidmachine.internal.AdResponseSource;
import io.bidmachine.protobuf.AdCachePlacementControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdResponseManager implements AdResponseSource {

    private static final String TAG = "AdResponseManager";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager
     * to other threads.
     */
    public static volatile AdResponseManager instance;

    /**
     * Retain controls keyed by ads type name (AdsType.getName()); getIdleResponses and
     * takeBestResponse both read getMaxRetainCount from here.
     */
    public static final ConcurrentHashMap controlsByType = new ConcurrentHashMap();

    public final Object lock;

    /**
     * Holds AdResponse objects; every read and write goes through lock, so an iteration never sees
     * a concurrent change.
     */
    public final ArrayList responses;

    public AdResponseManager() {
        this.lock = new Object();
        this.responses = new ArrayList();
    }

    public static AdResponseManager getInstance() {
        if (AdResponseManager.instance == null) {
            synchronized(AdResponseManager.class) {
                if (AdResponseManager.instance == null) {
                    AdResponseManager.instance = new AdResponseManager();
                }
            }
        }

        return AdResponseManager.instance;
    }

    @Override
    public final List getPriceAndIdList(AdRequestParameters params) {
        ArrayList result = new ArrayList();
        Object lock = this.lock;
        synchronized(lock) {
            ArrayList responses = this.responses;
            int size = responses.size();
            for (int i = 0;i < size;i++) {
                Object response = responses.get(i);
                AdResponse adResponse = (AdResponse)response;
                if (!params.isParametersMatched(adResponse.getAdRequestParameters())) {
                    continue;
                }
                result.add(
                        new Pair(
                                Double.valueOf(((AdResponse)adResponse).getPrice()),
                                ((AdResponse)adResponse).responseId));
            }
            return result;
        }
    }

    public final List getIdleResponses(AdRequestParameters adRequestParameters) {
        ArrayList result = new ArrayList();
        Object object = this.lock;
        synchronized (object) {
            for (Object response : this.responses) {
                AdResponse adResponse = (AdResponse) response;
                if (adResponse.getStatus() != AdResponseStatus.Idle
                        || !adRequestParameters.isParametersMatched(adResponse.getAdRequestParameters())) {
                    continue;
                }
                result.add(response);
            }
            if (result.isEmpty()) {
                return result;
            }
            Collections.sort(result, new AdResponseComparator(5));
            String type = adRequestParameters.getAdsType().getName();
            AdCachePlacementControl control = (AdCachePlacementControl) controlsByType.get(type);
            // A missing control or a limit of 0 or less falls back to 2, so with five matching
            // idle responses and no control only the first two after sorting are returned.
            int maxRetainCount = control != null ? control.getMaxRetainCount() : 0;
            if (maxRetainCount <= 0) {
                maxRetainCount = 2;
            }
            // The sublist is a view over a list created in this call, so it shares nothing with
            // responses.
            List subList = result.subList(0, Math.min(maxRetainCount, result.size()));
            return subList;
        }
    }

    public final void removeResponse(AdResponse adResponse) {

        // The cached flag is cleared before the lock is taken; removal compares by equals and does
        // nothing if the response is absent.
        Logger.d(TAG, new LazyLogMessage(16, adResponse));
        adResponse.setCached(false);
        Object object = this.lock;
        synchronized (object) {
            this.responses.remove(adResponse);
            return;
        }
    }

    public final AdResponse takeBestResponse(AdRequestParameters adRequestParameters) {
        AdResponse bestResponse;
        Object object = this.lock;
        synchronized (object) {
            String type = adRequestParameters.getAdsType().getName();
            AdCachePlacementControl control = (AdCachePlacementControl) controlsByType.get(type);
            int busyCount = 0;
            int maxRetainCount = control != null ? control.getMaxRetainCount() : 0;
            if (maxRetainCount <= 0) {
                maxRetainCount = 2;
            }
            bestResponse = null;
            AdResponse firstBusyResponse = null;
            for (Object response : this.responses) {
                AdResponse adResponse = (AdResponse) response;
                // Responses already shown or built for other parameters are skipped; only Idle and
                // Busy statuses take part, and any other status is ignored.
                if (adResponse.wasShown()
                        || !adRequestParameters.isParametersMatched(adResponse.getAdRequestParameters())) {
                    continue;
                }
                if (adResponse.getStatus() == AdResponseStatus.Idle) {
                    // A strictly greater price wins, so among equal-priced idle responses the
                    // earliest in list order is kept.
                    if (bestResponse == null || adResponse.getPrice() > bestResponse.getPrice()) {
                        bestResponse = adResponse;
                    }
                    continue;
                }
                if (adResponse.getStatus() == AdResponseStatus.Busy) {
                    ++busyCount;
                    if (firstBusyResponse == null) {
                        firstBusyResponse = adResponse;
                    }
                    // Once the retain limit of busy responses is hit, the first busy one is released for reuse
                    if (busyCount >= maxRetainCount) {
                        firstBusyResponse.expireAdRequests(null);
                        firstBusyResponse.clearAdRequestList();
                        firstBusyResponse.setStatus(AdResponseStatus.Idle);
                        // Example with a limit of 2: busy responses A then B; at B the count
                        // reaches 2, so A's requests are expired, A becomes Idle, and A replaces
                        // the idle best when its price is at least as high.
                        if (bestResponse == null || firstBusyResponse.getPrice() >= bestResponse.getPrice()) {
                            bestResponse = firstBusyResponse;
                        }
                    }
                }
            }
            // Any release above has already happened even when this returns null because nothing
            // passed the price floor.
            if (bestResponse == null
                    || !adRequestParameters.isPricePassedByPriceFloor(bestResponse.getPrice())) {
                return null;
            }
            bestResponse.setCached(true);
            bestResponse.setStatus(AdResponseStatus.Busy);
            Logger.d(TAG, new LazyLogMessage(18, bestResponse));
            // Moving the taken response to the end keeps the list ordered from least recently
            // taken, so the first busy response found above is the one taken longest ago.
            this.responses.remove(bestResponse);
            this.responses.add(bestResponse);
        }
        return bestResponse;
    }
}

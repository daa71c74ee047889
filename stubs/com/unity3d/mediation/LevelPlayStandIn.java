// The LevelPlay stand-in's own control, written for this project (LevelPlay has no such class).
// Tests and the example set here what the stand-in does: which ad units fail to load (with which
// code and message), whether init fails, a per-unit network name and revenue (used when the SDK
// set no bid floor) and a country. It also reports what the SDK handed to LevelPlay (consent,
// metadata, the init request). Nothing here is a server's answer: every value is the caller's.
package com.unity3d.mediation;

import android.os.Handler;
import android.os.Looper;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LevelPlayStandIn {
    private static final Map<String, LevelPlayAdError> loadFailures = new ConcurrentHashMap<>();
    private static final Map<String, String> networkNames = new ConcurrentHashMap<>();
    private static final Map<String, Double> revenues = new ConcurrentHashMap<>();
    private static final AtomicInteger loadCount = new AtomicInteger();
    private static volatile String initFailure;
    private static volatile String country = "";
    private static volatile String initAppKey;
    private static volatile String initUserId;
    static volatile Boolean consent;
    static final Map<String, String> metaData = new ConcurrentHashMap<>();

    private LevelPlayStandIn() {
    }

    // ---- control ----

    /** Every later load of this unit reports onAdLoadFailed with this code and message. */
    public static void failLoads(String adUnitId, int errorCode, String errorMessage) {
        loadFailures.put(adUnitId, new LevelPlayAdError(errorCode, errorMessage));
    }

    /** Network name reported for the unit's ads (none if not set). */
    public static void setNetworkName(String adUnitId, String networkName) {
        networkNames.put(adUnitId, networkName);
    }

    /** Revenue reported for the unit's ads when the SDK set no bid floor (none if not set). */
    public static void setRevenue(String adUnitId, double revenue) {
        revenues.put(adUnitId, revenue);
    }

    /** Country reported with loaded ads; empty (no country) if not set. */
    public static void setCountry(String countryCode) {
        country = countryCode == null ? "" : countryCode;
    }

    /** Makes LevelPlay.init report onInitFailed with this message; null makes it succeed again. */
    public static void failInit(String errorMessage) {
        initFailure = errorMessage;
    }

    /** Forgets all settings, recordings and impression-data listeners. */
    public static void reset() {
        loadFailures.clear();
        networkNames.clear();
        revenues.clear();
        loadCount.set(0);
        initFailure = null;
        country = "";
        initAppKey = null;
        initUserId = null;
        consent = null;
        metaData.clear();
        LevelPlay.impressionListeners.clear();
    }

    // ---- what the SDK handed to LevelPlay ----

    /** The last LevelPlay.setConsent value, or null if never called. */
    public static Boolean consent() {
        return consent;
    }

    /** The LevelPlay.setMetaData values, by key. */
    public static Map<String, String> metaData() {
        return Collections.unmodifiableMap(new HashMap<>(metaData));
    }

    /** App key of the last LevelPlay.init request, or null. */
    public static String initAppKey() {
        return initAppKey;
    }

    /** User id of the last LevelPlay.init request, or null. */
    public static String initUserId() {
        return initUserId;
    }

    // ---- used by the stand-in ad classes (public only because they sit in sub-packages) ----

    static String initFailure() {
        return initFailure;
    }

    static void recordInit(LevelPlayInitRequest request) {
        initAppKey = request.appKey;
        initUserId = request.userId;
    }

    /** Runs the callback later on the main looper, as LevelPlay reports its results there. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The error set by failLoads for this unit, or null when its loads succeed. */
    public static LevelPlayAdError loadFailure(String adUnitId) {
        return loadFailures.get(adUnitId);
    }

    /**
     * The info of a successful load: revenue is the SDK's bid floor when it set one (precision
     * "bid_floor"), else the unit's setRevenue value (precision "stand_in_input"), else none. The
     * creative id names the stand-in, the unit and the load's sequence number.
     */
    public static LevelPlayAdInfo adInfo(String adUnitId, Double bidFloor) {
        Double revenue = bidFloor != null ? bidFloor : revenues.get(adUnitId);
        String precision = bidFloor != null ? "bid_floor" : revenue != null ? "stand_in_input" : null;
        String creativeId = "stand-in:" + adUnitId + ":" + loadCount.incrementAndGet();
        return new LevelPlayAdInfo(adUnitId, revenue, networkNames.get(adUnitId), creativeId, precision, country);
    }

    /** Info for a show failure of a unit that has nothing loaded: only the unit is known. */
    public static LevelPlayAdInfo emptyAdInfo(String adUnitId) {
        return new LevelPlayAdInfo(adUnitId, null, null, null, null, country);
    }

    /** The stand-in's own error for showing an ad that has nothing loaded (code -1). */
    public static LevelPlayAdError notLoadedError(String adUnitId) {
        return new LevelPlayAdError(-1, "No ad loaded for ad unit " + adUnitId);
    }

    /** Calls every registered impression-data listener for a paid impression of this ad. */
    public static void payImpression(LevelPlayAdInfo info, String placement) {
        LevelPlayImpressionData data = new LevelPlayImpressionData(info.getAdUnitId(), info.getRevenue(),
                info.getAdNetwork(), placement, info.getCreativeId(), info.getPrecision());
        for (LevelPlayImpressionDataListener listener : LevelPlay.impressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }
}

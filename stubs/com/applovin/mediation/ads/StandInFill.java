/*
 * Part of this project's AppLovin MAX stand-in (not a MAX class): builds the MaxAd and MaxError
 * objects that the stand-in's MaxInterstitialAd, MaxRewardedAd and MaxAdView report. A fill's
 * values come from the ad itself and from AppLovinStandIn:
 * - revenue: when AppLovinStandIn names the floor parameter key and the ad carries a numeric
 *   value under it (a request-level CPM floor), the fill pays floor / 1000 per impression with
 *   precision "publisher_defined"; otherwise the unit's revenue and precision from
 *   AppLovinStandIn, or 0 and "" when none was given;
 * - network name: AppLovinStandIn's per-unit name ("" when none); network placement: "";
 * - creative id: "<adUnitId>/<n>", n counting the stand-in's fills in this process;
 * - placement: the one the SDK set (view) or passed to showAd (fullscreen);
 * - latency: measured from loadAd() to the callback; the waterfall holds that latency and one
 *   AD_LOADED response.
 */
package com.applovin.mediation.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.sdk.AppLovinStandIn;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class StandInFill {

    private static final AtomicLong fillCount = new AtomicLong();

    private StandInFill() {
    }

    /** The error this unit's loads fail with, or null when AppLovinStandIn lets them fill. */
    @Nullable
    static MaxError loadFailure(String adUnitId, long latencyMillis) {
        Integer code = AppLovinStandIn.loadFailureCode(adUnitId);
        if (code == null) {
            return null;
        }
        String message = AppLovinStandIn.loadFailureMessage(adUnitId);
        return new Error(code, message == null ? "" : message, latencyMillis);
    }

    static MaxError notReady(String adUnitId) {
        return new Error(AppLovinStandIn.NOT_READY_ERROR_CODE, "No ad is loaded for " + adUnitId, 0L);
    }

    static Ad fill(String adUnitId, MaxAdFormat format, Map<String, String> extraParameters,
                   @Nullable String placement, long latencyMillis) {
        double revenue;
        String precision;
        Double floor = requestFloor(extraParameters);
        if (floor != null) {
            revenue = floor / 1000.0;
            precision = "publisher_defined";
        } else {
            Double given = AppLovinStandIn.revenue(adUnitId);
            revenue = given == null ? 0.0 : given;
            precision = AppLovinStandIn.revenuePrecision(adUnitId);
        }
        String creativeId = adUnitId + "/" + fillCount.incrementAndGet();
        Waterfall waterfall = new Waterfall(latencyMillis,
                Collections.singletonList(new Response(MaxNetworkResponseInfo.AdLoadState.AD_LOADED, latencyMillis)));
        return new Ad(adUnitId, format, revenue, precision, AppLovinStandIn.networkName(adUnitId),
                creativeId, placement, latencyMillis, waterfall);
    }

    /** The ad passed to onAdDisplayFailed when nothing was loaded: no network, no revenue. */
    static Ad noFill(String adUnitId, MaxAdFormat format, @Nullable String placement) {
        return new Ad(adUnitId, format, 0.0, "", "", null, placement, 0L, null);
    }

    @Nullable
    private static Double requestFloor(Map<String, String> extraParameters) {
        String key = AppLovinStandIn.bidFloorParameterKey();
        String value = key == null ? null : extraParameters.get(key);
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static final class Ad implements MaxAd {
        private final String adUnitId;
        private final MaxAdFormat format;
        private final double revenue;
        private final String revenuePrecision;
        private final String networkName;
        private final String creativeId;
        private volatile String placement;
        private final long latencyMillis;
        private final MaxAdWaterfallInfo waterfall;

        Ad(String adUnitId, MaxAdFormat format, double revenue, String revenuePrecision, String networkName,
           @Nullable String creativeId, @Nullable String placement, long latencyMillis,
           @Nullable MaxAdWaterfallInfo waterfall) {
            this.adUnitId = adUnitId;
            this.format = format;
            this.revenue = revenue;
            this.revenuePrecision = revenuePrecision;
            this.networkName = networkName;
            this.creativeId = creativeId;
            this.placement = placement;
            this.latencyMillis = latencyMillis;
            this.waterfall = waterfall;
        }

        void setPlacement(@Nullable String placement) {
            this.placement = placement;
        }

        @NonNull
        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @NonNull
        @Override
        public MaxAdFormat getFormat() {
            return format;
        }

        @Override
        public double getRevenue() {
            return revenue;
        }

        @NonNull
        @Override
        public String getRevenuePrecision() {
            return revenuePrecision;
        }

        @NonNull
        @Override
        public String getNetworkName() {
            return networkName;
        }

        @NonNull
        @Override
        public String getNetworkPlacement() {
            return "";
        }

        @Nullable
        @Override
        public String getCreativeId() {
            return creativeId;
        }

        @Nullable
        @Override
        public String getPlacement() {
            return placement;
        }

        @Override
        public long getRequestLatencyMillis() {
            return latencyMillis;
        }

        @Nullable
        @Override
        public MaxAdWaterfallInfo getWaterfall() {
            return waterfall;
        }

        @Override
        public String toString() {
            return "MaxAd(adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", network=" + networkName
                    + ", revenue=" + revenue + ", creativeId=" + creativeId + ", placement=" + placement + ")";
        }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;
        private final long latencyMillis;

        Error(int code, String message, long latencyMillis) {
            this.code = code;
            this.message = message;
            this.latencyMillis = latencyMillis;
        }

        @Override
        public int getCode() {
            return code;
        }

        @NonNull
        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public long getRequestLatencyMillis() {
            return latencyMillis;
        }

        @Override
        public String toString() {
            return "MaxError(code=" + code + ", message=" + message + ")";
        }
    }

    /**
     * Always an empty label and a zero amount, whereas the SDK's reward carries the label and
     * amount set up for the ad unit; the server-parameter reward that MediationAdapterBase builds
     * is not used here.
     */
    static final class Reward implements MaxReward {
        @NonNull
        @Override
        public String getLabel() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }

        @Override
        public String toString() {
            return "MaxReward()";
        }
    }

    private static final class Waterfall implements MaxAdWaterfallInfo {
        private final long latencyMillis;
        private final List<MaxNetworkResponseInfo> responses;

        Waterfall(long latencyMillis, List<MaxNetworkResponseInfo> responses) {
            this.latencyMillis = latencyMillis;
            this.responses = responses;
        }

        /**
         * The name and test name are fixed empty strings, where the SDK reports the waterfall that
         * served the ad.
         */
        @NonNull
        @Override
        public String getName() {
            return "";
        }

        @NonNull
        @Override
        public String getTestName() {
            return "";
        }

        @Override
        public long getLatencyMillis() {
            return latencyMillis;
        }

        @NonNull
        @Override
        public List<MaxNetworkResponseInfo> getNetworkResponses() {
            return responses;
        }
    }

    private static final class Response implements MaxNetworkResponseInfo {
        private final AdLoadState state;
        private final long latencyMillis;

        Response(AdLoadState state, long latencyMillis) {
            this.state = state;
            this.latencyMillis = latencyMillis;
        }

        @NonNull
        @Override
        public AdLoadState getAdLoadState() {
            return state;
        }

        /**
         * Always null here and never bidding, whereas the SDK names the network behind each
         * response and says whether it bid.
         */
        @Nullable
        @Override
        public MaxMediatedNetworkInfo getMediatedNetwork() {
            return null;
        }

        @Override
        public boolean isBidding() {
            return false;
        }

        @Override
        public long getLatencyMillis() {
            return latencyMillis;
        }

        @Nullable
        @Override
        public MaxError getError() {
            return null;
        }
    }
}

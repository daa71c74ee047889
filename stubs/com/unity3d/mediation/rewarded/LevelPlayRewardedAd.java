// Stand-in for LevelPlay's LevelPlayRewardedAd class, written for this project. loadAd reports
// onAdLoaded (info from LevelPlayStandIn.adInfo: the bid floor set in the Config, or the stand-in's
// input) or, for a unit LevelPlayStandIn.failLoads names, onAdLoadFailed. showAd reports, in order
// and each posted to the main looper: onAdDisplayed, the impression-data listeners, onAdClicked,
// onAdRewarded (with a LevelPlayReward), onAdClosed; with nothing loaded, onAdDisplayFailed.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayStandIn;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private final Config config;
    private volatile LevelPlayRewardedAdListener listener;
    private volatile LevelPlayAdInfo loadedInfo;

    public LevelPlayRewardedAd(String adUnitId) {
        this(adUnitId, new Config.Builder().build());
    }

    public LevelPlayRewardedAd(String adUnitId, Config config) {
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final LevelPlayAdError failure = LevelPlayStandIn.loadFailure(adUnitId);
        final LevelPlayAdInfo info = failure == null ? LevelPlayStandIn.adInfo(adUnitId, config.bidFloor) : null;
        LevelPlayStandIn.post(() -> {
            LevelPlayRewardedAdListener l = listener;
            if (failure != null) {
                loadedInfo = null;
                if (l != null) l.onAdLoadFailed(failure);
            } else {
                loadedInfo = info;
                if (l != null) l.onAdLoaded(info);
            }
        });
    }

    public boolean isAdReady() {
        return loadedInfo != null;
    }

    public void showAd(Activity activity, String placementName) {
        final LevelPlayRewardedAdListener l = listener;
        final LevelPlayAdInfo info = loadedInfo;
        loadedInfo = null;
        if (l == null) {
            return;
        }
        if (info == null) {
            LevelPlayStandIn.post(() -> l.onAdDisplayFailed(LevelPlayStandIn.notLoadedError(adUnitId),
                    LevelPlayStandIn.emptyAdInfo(adUnitId)));
            return;
        }
        LevelPlayStandIn.post(() -> l.onAdDisplayed(info));
        LevelPlayStandIn.post(() -> LevelPlayStandIn.payImpression(info, placementName));
        // This stub reports a click on every show, whereas a real LevelPlay ad reports onAdClicked
        // only when the user taps it.
        LevelPlayStandIn.post(() -> l.onAdClicked(info));
        // The reward is always granted here, while the real SDK calls onAdRewarded only once the
        // user has earned the reward.
        LevelPlayStandIn.post(() -> l.onAdRewarded(new LevelPlayReward(), info));
        LevelPlayStandIn.post(() -> l.onAdClosed(info));
    }

    public static class Config {
        final Double bidFloor;

        private Config(Double bidFloor) {
            this.bidFloor = bidFloor;
        }

        public static class Builder {
            private Double bidFloor;

            public Builder setBidFloor(Double bidFloor) {
                this.bidFloor = bidFloor;
                return this;
            }

            public Config build() {
                return new Config(bidFloor);
            }
        }
    }
}

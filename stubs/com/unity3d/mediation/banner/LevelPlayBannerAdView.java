// Stand-in for LevelPlay's LevelPlayBannerAdView class, written for this project: a plain
// FrameLayout sized from its LevelPlayAdSize. loadAd reports, on the main looper, onAdLoaded (info
// from LevelPlayStandIn.adInfo with the stand-in's input, as banners have no bid floor) or
// onAdLoadFailed for a unit LevelPlayStandIn.failLoads names. A loaded banner counts as displayed
// (onAdDisplayed, then the impression-data listeners with the Config's placement) once it is
// attached to a window. Auto-refresh pause/resume and destroy are only stored; the stand-in never
// refreshes, and a destroyed banner reports nothing more.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayStandIn;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private final Config config;
    private volatile LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loadedInfo;
    private boolean displayed;
    private volatile boolean autoRefreshPaused;
    private volatile boolean destroyed;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.config = config;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(config.adSize.getWidth() * density));
        setMinimumHeight(Math.round(config.adSize.getHeight() * density));
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        final LevelPlayAdError failure = LevelPlayStandIn.loadFailure(adUnitId);
        final LevelPlayAdInfo info = failure == null ? LevelPlayStandIn.adInfo(adUnitId, null) : null;
        LevelPlayStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            LevelPlayBannerAdViewListener l = listener;
            if (failure != null) {
                if (l != null) l.onAdLoadFailed(failure);
                return;
            }
            loadedInfo = info;
            displayed = false;
            if (l != null) l.onAdLoaded(info);
            if (isAttachedToWindow()) {
                display();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedInfo != null && !displayed) {
            LevelPlayStandIn.post(this::display);
        }
    }

    private void display() {
        LevelPlayAdInfo info = loadedInfo;
        if (destroyed || displayed || info == null) {
            return;
        }
        displayed = true;
        LevelPlayBannerAdViewListener l = listener;
        if (l != null) l.onAdDisplayed(info);
        LevelPlayStandIn.payImpression(info, config.placementName);
    }

    public void pauseAutoRefresh() {
        autoRefreshPaused = true;
    }

    public void resumeAutoRefresh() {
        autoRefreshPaused = false;
    }

    public void destroy() {
        destroyed = true;
        loadedInfo = null;
    }

    /** Stand-in state for tests: whether auto-refresh was last paused. */
    public boolean isAutoRefreshPaused() {
        return autoRefreshPaused;
    }

    /** Stand-in state for tests: whether destroy was called. */
    public boolean isDestroyed() {
        return destroyed;
    }

    public static class Config {
        final LevelPlayAdSize adSize;
        final String placementName;

        private Config(LevelPlayAdSize adSize, String placementName) {
            this.adSize = adSize;
            this.placementName = placementName;
        }

        public static class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
            private String placementName;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Builder setPlacementName(String placementName) {
                this.placementName = placementName;
                return this;
            }

            public Config build() {
                return new Config(adSize, placementName);
            }
        }
    }
}

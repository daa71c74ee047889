/*
 * Stand-in for the AppLovin MAX SDK type MaxAdFormat, written for this project: the ad formats.
 * BANNER is 320x50 dp, MREC 300x250 dp and LEADER 728x90 dp; the fullscreen formats report -1x-1 (the whole screen).
 * An adaptive banner keeps the 320x50 aspect for the given width, bounded to 50..90 dp high (this
 * stand-in's own rule); a negative width means the screen width of the context.
 */
package com.applovin.mediation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", 728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", -1, -1);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", -1, -1);

    private static final int ADAPTIVE_MIN_HEIGHT_DP = 50;
    private static final int ADAPTIVE_MAX_HEIGHT_DP = 90;

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, int widthDp, int heightDp) {
        this.label = label;
        this.size = new AppLovinSdkUtils.Size(widthDp, heightDp);
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @NonNull
    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    @NonNull
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, @NonNull Context context) {
        if (this != BANNER) {
            return size;
        }
        int width = widthDp;
        if (width < 0) {
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = Math.round(metrics.widthPixels / metrics.density);
        }
        int height = Math.round(width * (float) size.getHeight() / size.getWidth());
        height = Math.max(ADAPTIVE_MIN_HEIGHT_DP, Math.min(ADAPTIVE_MAX_HEIGHT_DP, height));
        return new AppLovinSdkUtils.Size(width, height);
    }

    @Override
    public String toString() {
        return "MaxAdFormat(" + label + ")";
    }
}

// Stand-in for LevelPlay's LevelPlayAdSize class, written for this project: a banner size in dp.
// BANNER (320x50) and MEDIUM_RECTANGLE (300x250) are the standard IAB sizes; an adaptive size is
// computed from the requested width (see createAdaptiveAdSize). LevelPlayBannerAdView sizes itself
// from it.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);
    public static final LevelPlayAdSize MEDIUM_RECTANGLE = new LevelPlayAdSize(300, 250);

    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The stand-in's rule: the width is the requested one, capped at the screen width in dp; the
     * height keeps the 320x50 banner's ratio, kept between 50 and 90 dp.
     */
    public static LevelPlayAdSize createAdaptiveAdSize(Context context, int widthDp) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        int width = screenWidthDp > 0 ? Math.min(widthDp, screenWidthDp) : widthDp;
        int height = Math.max(50, Math.min(90, Math.round(width * 50f / 320f)));
        return new LevelPlayAdSize(width, height);
    }

    /** Width in dp (used by the banner stand-in to size itself). */
    public int getWidth() {
        return width;
    }

    /** Height in dp (used by the banner stand-in to size itself). */
    public int getHeight() {
        return height;
    }
}

/*
 * Stand-in for the AppLovin MAX SDK class AppLovinSdkUtils, written for this project. dpToPx and
 * pxToDp convert with the context's display density, and isTablet reads the screen layout size
 * class of the context's configuration (large or bigger is a tablet). Size is a width and height
 * in dp.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.res.Configuration;

public final class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    public static final class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "Size(" + width + "x" + height + ")";
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

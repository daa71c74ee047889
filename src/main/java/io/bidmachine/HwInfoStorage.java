/*
 * Reads and writes hardware info strings in the shared preferences, keyed per device model.
 */
package io.bidmachine;

import android.content.Context;
import android.os.Build;

import io.bidmachine.util.SharedPreferenceUtilsKt;

/**
 * Helper class to store hardware info to SharedPreferences
 */
public final class HwInfoStorage {

    /**
     * Built once at class load; key "gpu" becomes "hw_info_gpu" followed by the manufacturer and
     * model.
     */
    public static final String deviceKey = "" + Build.MANUFACTURER + Build.MODEL;

    public static String getHwInfo(Context context, String key) {
        String fullKey = key + deviceKey;
        // Returns null when nothing is stored under the key.
        return SharedPreferenceUtilsKt.optStringOrNull(PreferencesProvider.getPreferences(context), "hw_info_" + fullKey, null);
    }

    public static void putHwInfo(Context context, String key, String value) {
        String fullKey = key + deviceKey;
        SharedPreferenceUtilsKt.putStringOrRemove(PreferencesProvider.getPreferences(context), "hw_info_" + fullKey, value);
    }

}

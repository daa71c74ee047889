/*
 * Gives lazy access to the SDK's private "BidMachinePref" preferences and a helper that reads
 * optional long values.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import io.bidmachine.internal.PrefsLock;
import io.bidmachine.util.SharedPreferenceUtilsKt;

public abstract class BidMachinePrefs {
    public static SharedPreferences prefs;
    public static final PrefsLock lock = new PrefsLock();

    public static SharedPreferences getPreferences(Context context) {
        // The first context's preferences are cached, and later calls return them whatever context
        // they pass.
        if (prefs == null) {
            prefs = context.getSharedPreferences("BidMachinePref", 0);
        }
        return prefs;
    }

    // Returns null when the key is missing (stored as -1)
    public static Long getOptLong(SharedPreferences prefs, String key) {
        long optLong = SharedPreferenceUtilsKt.optLong(prefs, key, -1L);
        // -1 is the sentinel, so a value actually stored as -1 also comes back as null.
        if (optLong != -1) {
            return Long.valueOf(optLong);
        }
        return null;
    }
}

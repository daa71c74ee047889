/*
 * Routes shared-preference change events by mode: mode 0 forwards every change to a
 * PreferenceChangeHandler, and any other mode handles a zzlj target. In that second mode only the
 * three IABTCF keys below cause any action, and other keys are ignored.
 */
package io.bidmachine;

import android.content.SharedPreferences;

import app.analytics.TimedActionRunner;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.Objects;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final int mode;
    public final Object target;

    public PreferenceChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (mode) {
            case 0:
                ((PreferenceChangeHandler) target).onPreferenceChanged(sharedPreferences, key);
                break;
            default:
                zzlj service = ((zzlj)target);
                // Objects.equals keeps a null key from throwing. For a matching key a message is
                // logged and runAfter(500L) is called on the target's u field, which checkNotNull
                // rejects with NullPointerException if it is null.
                if (Objects.equals(key, "IABTCF_TCString")
                        || Objects.equals(key, "IABTCF_gdprApplies")
                        || Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
                    service.a_5.zzaW().zzk().zza("IABTCF_TCString change picked up in listener.");
                    ((TimedActionRunner) Preconditions.checkNotNull(service.u)).runAfter(500L);
                }
                break;
        }
    }
}

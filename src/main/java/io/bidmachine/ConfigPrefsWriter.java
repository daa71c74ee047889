/*
 * Function1 whose behaviour depends on kind. Kind 0 applies the target string to the SdkState
 * argument through BidMachine. Every other kind treats the target as install-referrer info and
 * writes it into the SharedPreferences editor passed in.
 */
package io.bidmachine;

import android.content.SharedPreferences;

import io.bidmachine.core.UtilsKt;
import io.bidmachine.util.SharedPreferenceUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigPrefsWriter implements Function1 {

    public final int kind;
    public final Object target;

    public ConfigPrefsWriter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Returns whatever applyStringValue returns; the argument must be an SdkState.
                return io.bidmachine.BidMachine.applyStringValue((String) this.target, (io.bidmachine.internal.SdkState) obj);
            default:
                io.bidmachine.internal.InstallReferrerInfo referrerInfo = (io.bidmachine.internal.InstallReferrerInfo) this.target;
                // Nothing is committed or applied here, so the values persist only when the owner
                // of the editor commits or applies it.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                SharedPreferenceUtilsKt.putStringOrRemove(editor, "install_referrer_url", referrerInfo.getReferrerUrl());
                SharedPreferenceUtilsKt.putStringOrRemove(editor, "install_version", referrerInfo.getInstallVersion());
                SharedPreferenceUtilsKt.putLongOrRemove(editor, "install_referrer_click_sec", referrerInfo.getReferrerClickTimeSeconds());
                SharedPreferenceUtilsKt.putLongOrRemove(editor, "install_begin_sec", referrerInfo.getInstallBeginTimeSeconds());
                SharedPreferenceUtilsKt.putLongOrRemove(editor, "install_referrer_click_server_sec", referrerInfo.getReferrerClickServerTimeSeconds());
                SharedPreferenceUtilsKt.putLongOrRemove(editor, "install_begin_server_sec", referrerInfo.getInstallBeginServerTimeSeconds());
                // The Google Play instant flag is converted to an int, or null, before it is
                // stored, because the preference holds it as an integer.
                SharedPreferenceUtilsKt.putIntOrRemove(editor, "is_google_play_instant", UtilsKt.convertToIntOrNull(referrerInfo.getGooglePlayInstant()));
                // Function1 must return a value, so this branch returns Unit after writing the
                // seven install keys.
                return Unit.INSTANCE;
        }
    }
}

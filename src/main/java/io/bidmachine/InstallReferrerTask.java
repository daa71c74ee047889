/*
 * Reads the install referrer from an InstallReferrerClient held in a WorkDataBridge and turns it
 * into InstallInfo through the InstallInfoProvider kept in the same bridge. A non-empty result is
 * stored both on the provider and in shared preferences. The connection is closed at the end of
 * every run that gets past the casts, whatever mode was given.
 */
package io.bidmachine;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import app.messaging.InstallReferrerWrapper;
import app.work.bridge.WorkDataBridge;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.InstallInfo;
import io.bidmachine.internal.OnRunCallback;
import io.bidmachine.util.SharedPreferenceUtilsKt;

public final class InstallReferrerTask implements OnRunCallback {
    public final int mode;
    public final InstallReferrerWrapper holder;

    public InstallReferrerTask(InstallReferrerWrapper value, int source) {
        mode = source;
        holder = value;
    }

    @Override
    public final void onRun() {
        WorkDataBridge workDataBridge = ((WorkDataBridge) holder.bridge);
        final InstallReferrerClient installReferrerClient = (InstallReferrerClient) workDataBridge.data;
        final InstallInfoProvider installInfoProvider = (InstallInfoProvider) workDataBridge.bundle;
        if (mode == 0) {
            try {
                ReferrerDetails referrerDetails = installReferrerClient.getInstallReferrer();
                // getClass throws NullPointerException on a null referrer, and the catch below
                // logs it, so toInstallInfo never sees null.
                referrerDetails.getClass();
                InstallInfo installInfo = installInfoProvider.toInstallInfo(referrerDetails);
                // An empty result leaves the provider's previous installInfo and the stored
                // preferences untouched.
                if (!installInfo.isEmpty()) {
                    installInfoProvider.installInfo = installInfo;
                    SharedPreferenceUtilsKt.edit(PreferencesProvider.getPreferences((Context) workDataBridge.key),
                            new InstallInfoEditor(installInfo, 1));
                }
            } catch (Throwable t) {
                Logger.w(t);
            }
        }
        // Also reached after a logged failure, because the catch does not rethrow.
        installReferrerClient.endConnection();
    }
}

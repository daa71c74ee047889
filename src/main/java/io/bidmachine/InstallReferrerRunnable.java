/*
 * Handles the install referrer client after its connection callback. For type 0 it reads the
 * referrer details and converts them into install info. Non-empty info is kept on the provider and
 * written to the SDK preferences. Every type then closes the referrer connection. The client,
 * provider and context all come from a TaggedHolder stored as the callback's target.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import callbacks.SuccessCallback;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import reflect.TaggedHolder;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.InstallInfo;
import io.bidmachine.internal.SafeRunnable;
import io.bidmachine.util.SharedPreferenceUtilsKt;

public final class InstallReferrerRunnable implements SafeRunnable {
    public final int type;
    public final SuccessCallback callbackHolder;

    @Override
    public final void onRun() {
        // The holder's primary is the context for preferences, secondary the referrer client and
        // tertiary the install info provider.
        TaggedHolder holder = (TaggedHolder) this.callbackHolder.target;
        InstallReferrerClient referrerClient = (InstallReferrerClient) holder.secondary;
        InstallInfoProvider installInfoProvider = (InstallInfoProvider) holder.tertiary;
        // Only type 0 reads the referrer; the connection is closed in every case
        if (this.type == 0) {
            try {
                ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                referrerDetails.getClass();
                InstallInfo info = installInfoProvider.toInstallInfo(referrerDetails);
                // Empty install info leaves both the provider's current value and the stored
                // preferences unchanged.
                if (!info.isEmpty()) {
                    installInfoProvider.installInfo = info;
                    SharedPreferences preferences = BidMachinePrefs.getPreferences((Context) holder.primary);
                    ConfigPrefsWriter configPrefsWriter2 = new ConfigPrefsWriter(info, 1);
                    SharedPreferenceUtilsKt.edit(preferences, configPrefsWriter2);
                }
            } catch (Throwable th) {
                Logger.w(th);
            }
        }
        // Runs for every type and after the try block, so the client is released whether reading
        // succeeded, failed or was skipped.
        referrerClient.endConnection();
    }

    public InstallReferrerRunnable(SuccessCallback callbackHolder, int i) {
        this.callbackHolder = callbackHolder;
        this.type = i;
    }
}

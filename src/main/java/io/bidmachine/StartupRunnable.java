/*
 * Runs one of two startup jobs on a context, chosen by an integer type. Type 0 collects install
 * info through an InstallInfoProvider. Any other type requests the App Set ID and passes it on
 * success to a SuccessCallback that wraps the target.
 */
package io.bidmachine;

import android.content.Context;

import callbacks.SuccessCallback;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.internal.measurement.c4_2;

import io.bidmachine.internal.SafeRunnable;

public final class StartupRunnable implements SafeRunnable {
    public final int type;
    public final Object target;
    public final Context context;

    @Override
    public final void onRun() {
        switch (this.type) {
            case 0: {
                InstallInfoProvider.collectInstallInfo((InstallInfoProvider) this.target, this.context);
                return;
            }
            default: {
                // Requests the App Set ID and hands it to the target on success
                c4_2 appSetIdHandler = (c4_2) this.target;
                Context context = this.context;
                // Throws a NullPointerException right away when the target is null, before the App
                // Set client is requested.
                appSetIdHandler.getClass();
                AppSet.getClient(context).getAppSetIdInfo().addOnSuccessListener(new SuccessCallback(appSetIdHandler, 20));
                return;
            }
        }
    }

    /**
     * The target must match the type: an InstallInfoProvider for 0, a c4_2 for any other value, or
     * the cast in onRun fails.
     */
    public StartupRunnable(int i, Context context, Object target) {
        this.type = i;
        this.target = target;
        this.context = context;
    }
}

/*
 * Runs one of two startup jobs on a target object, chosen by the action code. Action 0 treats the
 * target as an InstallInfoProvider and loads install info with the context. Any other value treats
 * it as an AppSetIdProvider and asks Google Play services for the App Set ID info. The success
 * result goes to an InstallReferrerWrapper bound to the provider.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.appset.AppSet;

import io.bidmachine.internal.OnRunCallback;
import app.messaging.InstallReferrerWrapper;

public final class StartupTask implements OnRunCallback {
    public final Object target;
    public final Context context;

    public final int action;

    public StartupTask(int action, @NonNull Context context, @NonNull Object field) {
        this.action = action;
        this.target = field;
        this.context = context;
    }

    @Override
    public final void onRun() {
        switch (action) {
            case 0:
                InstallInfoProvider installInfoProvider = (InstallInfoProvider) this.target;
                Context context = this.context;
                InstallInfoProvider.loadInstallInfo(installInfoProvider, context);
                break;
            default:
                AppSetIdProvider provider = (AppSetIdProvider) this.target;
                Context context2 = this.context;
                // Calling getClass makes a null target fail here with NullPointerException, before
                // the App Set request is made.
                provider.getClass();
                // The lookup is asynchronous, so onRun returns before any result arrives. Only a
                // success listener is attached, so a failed lookup gets no callback here.
                AppSet.getClient(context2).getAppSetIdInfo().addOnSuccessListener(new InstallReferrerWrapper(provider, 15));
        }
    }

}

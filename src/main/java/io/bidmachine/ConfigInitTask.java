/*
 * Carries the work of two callbacks in one class, and the constructor chosen decides which role it
 * plays. Built with an SDK instance and an init response, execute() saves the response and sets up
 * the SDK from it. It then records the restriction mode in the SDK preferences and starts crash
 * and ANR tracking. Built with a Firebase fetch handler, then() serves as a task continuation: it
 * checks the installation ID and auth token tasks, fetches from the backend and caches the fetched
 * configs. The five shared fields are reused by both roles under different meanings.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import io.bidmachine.internal.InitResponseStore;
import io.bidmachine.internal.RestrictionMode;
import io.bidmachine.protobuf.InitResponse;
import io.bidmachine.util.SharedPreferenceUtilsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import tasks.WorkCriticalSectionTask;

// The fields hold the arguments of either the init response handling or the
// Firebase fetch continuation, depending on which constructor was used.
public final class ConfigInitTask implements Executable, Continuation {
    public final Object target;
    public final Object input;
    public final Object authTask;
    public final Serializable fetchTime;
    public final Serializable extra;

    /**
     * Fetch-continuation constructor; then() reads these fields back with the same positions and
     * casts, so the two must stay in step.
     */
    public ConfigInitTask(ConfigFetchHandler configFetchHandler, Task firebaseInstallationId, Task firebaseInstallationTokenResultTask,
            Date previousFetchTime, HashMap customHeaders) {
        this.target = configFetchHandler;
        this.input = firebaseInstallationId;
        this.authTask = firebaseInstallationTokenResultTask;
        this.fetchTime = previousFetchTime;
        this.extra = customHeaders;
    }

    @Override
    public void execute(Object context) {
        BidMachineImpl bidMachine = (BidMachineImpl) this.target;
        String cloakToken = (String) this.input;
        // In this role fetchTime holds the InitResponse and authTask holds the DSA transparency
        // string, matching the second constructor's assignments.
        InitResponse response = (InitResponse) this.fetchTime;
        String dsaTransparency = (String) this.authTask;
        RestrictionMode restrictionMode = (RestrictionMode) this.extra;
        Context appContext = (Context) context;
        SharedPreferences prefs;
        // Calling getClass() throws a NullPointerException when initResponseStore is null, even
        // though save is called statically.
        bidMachine.initResponseStore.getClass();
        InitResponseStore.save(appContext, cloakToken, response, dsaTransparency);
        bidMachine.initConfigurator.configure(appContext, response);
        bidMachine.bmifvManager.updateTtlSessions(appContext, response.getBmifvTtlSessions());
        // A null mode deletes any stored "restriction_mode"; otherwise the mode's integer value
        // replaces it.
        if (restrictionMode == null) {
            prefs = BidMachinePrefs.getPreferences(appContext);
            SharedPreferenceUtilsKt.remove(prefs, "restriction_mode");
        } else {
            prefs = BidMachinePrefs.getPreferences(appContext);
            SharedPreferenceUtilsKt.putIntOrRemove(prefs, "restriction_mode", Integer.valueOf(restrictionMode.getValue()));
        }
        // Strict mode additionally writes null for the "ua" entry, on top of storing the mode
        // above.
        if (restrictionMode == RestrictionMode.STRICT) {
            prefs = BidMachinePrefs.getPreferences(appContext);
            SharedPreferenceUtilsKt.putStringOrRemove(prefs, "ua", null);
        }
        // Both trackers start only after the response is saved and applied, and both read the same
        // crash signal config.
        CrashTracker.reportAndInit(appContext, response.getCrashSignalConfig());
        AnrTracker.initAndReport(appContext, response.getCrashSignalConfig());
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.target;
        Task firebaseInstallationId = (Task) this.input;
        Task firebaseInstallationTokenResultTask = (Task) this.authTask;
        Date previousFetchTime = (Date) this.fetchTime;
        HashMap customHeaders = (HashMap) this.extra;
        // The installation ID is checked before the token, so when both tasks failed, the reported
        // error is the ID failure.
        if (!firebaseInstallationId.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", firebaseInstallationId.getException()));
        } else if (firebaseInstallationTokenResultTask.isSuccessful()) {
            String firebaseInstallationId2 = (String) firebaseInstallationId.getResult();
            String firebaseInstallationAuthToken = ((InstallationTokenResult) firebaseInstallationTokenResultTask.getResult()).getToken();
            try {
                ConfigFetchHandler.FetchResponse response = configFetchHandler.fetchFromBackend(firebaseInstallationId2, firebaseInstallationAuthToken, previousFetchTime, customHeaders);
                // A non-zero status is passed through as the result without touching the cache;
                // only status 0 stores the configs and continues on the handler's executor.
                if (response.status != 0) {
                    return Tasks.forResult(response);
                }
                return configFetchHandler.fetchedConfigsCache.put(response.getFetchedConfigs()).onSuccessTask(configFetchHandler.executor, new WorkCriticalSectionTask(response, 27));
            } catch (FirebaseRemoteConfigException firebaseRemoteConfigServerException) {
                return Tasks.forException(firebaseRemoteConfigServerException);
            }
        } else {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", firebaseInstallationTokenResultTask.getException()));
        }
    }

    /**
     * SDK-init constructor; it keeps the response in fetchTime and the DSA string in authTask,
     * which execute() relies on.
     */
    public ConfigInitTask(BidMachineImpl bidMachine, String cloakToken, InitResponse response, String dsaTransparency, RestrictionMode restrictionMode) {
        this.target = bidMachine;
        this.input = cloakToken;
        this.fetchTime = response;
        this.authTask = dsaTransparency;
        this.extra = restrictionMode;
    }
}

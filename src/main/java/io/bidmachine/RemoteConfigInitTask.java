/*
 * Packs two unrelated jobs into one class whose five Object and Serializable fields are filled by
 * one of two constructors. The BidMachineSdk constructor serves execute, which applies an init
 * response to the SDK and stores the restriction mode in preferences. The ConfigFetchHandler
 * constructor serves then, a Firebase Tasks continuation that runs a config fetch once the
 * installation ID and auth token tasks are done. Each method casts the fields to the types its own
 * constructor stored, so calling the other method throws ClassCastException.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.messaging.FetchResponseContinuation;

import io.bidmachine.internal.InstallStateUpdater;
import io.bidmachine.internal.RestrictionMode;
import io.bidmachine.protobuf.InitResponse;
import io.bidmachine.util.SharedPreferenceUtilsKt;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public final class RemoteConfigInitTask implements Executable, Continuation {
    public final Object handler;
    public final Object installationIdTask;
    public final Object authTokenTask;
    public final Serializable fetchTime;
    public final Serializable extra;

    /**
     * The fields keep the names of the fetch role: initResponse goes to fetchTime, appKey to
     * authTokenTask and restrictionMode to extra.
     */
    public RemoteConfigInitTask(BidMachineSdk sdk, String installationId, InitResponse initResponse, String appKey, RestrictionMode restrictionMode) {
        handler = sdk;
        installationIdTask = installationId;
        fetchTime = initResponse;
        authTokenTask = appKey;
        extra = restrictionMode;
    }

    public RemoteConfigInitTask(ConfigFetchHandler fetchHandler, Task installationIdTask, Task authTokenTask, Date fetchTime, HashMap customHeaders) {
        handler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
        extra = customHeaders;
    }

    @Override
    public void execute(Object value) {
        BidMachineSdk sdk = (BidMachineSdk) handler;
        String installationId = (String) installationIdTask;
        InitResponse initResponse = (InitResponse) fetchTime;
        String appKey = (String) authTokenTask;
        RestrictionMode restrictionMode = (RestrictionMode) extra;
        Context context = (Context) value;
        // Install state is updated first; then the configurator and the session TTL tracker read
        // the same initResponse.
        InstallStateUpdater.update(context, installationId, initResponse, appKey);
        sdk.configurator.configure(context, initResponse);
        sdk.sessionTtlTracker.track(context, initResponse.getBmifvTtlSessions());
        // A null mode removes the stored value instead of writing one, so a mode saved from an
        // earlier response does not carry over.
        if (restrictionMode == null) {
            SharedPreferenceUtilsKt.remove(PreferencesProvider.getPreferences(context), "restriction_mode");
        } else {
            SharedPreferenceUtilsKt.putIntOrRemove(PreferencesProvider.getPreferences(context), "restriction_mode", Integer.valueOf(restrictionMode.getValue()));
        }
        // Only STRICT also writes null for the ua key; other modes leave that key as it is.
        if (restrictionMode == RestrictionMode.STRICT) {
            SharedPreferenceUtilsKt.putStringOrRemove(PreferencesProvider.getPreferences(context), "ua", null);
        }
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) handler;
        Task installationIdTask = (Task) this.installationIdTask;
        Task installationAuthTokenTask = (Task) authTokenTask;
        Date currentTime = (Date) fetchTime;
        HashMap customHeaders = (HashMap) extra;
        // The ID task is checked before the token task, so when both fail the error names the
        // installation ID. A task that has not finished counts as unsuccessful, and each error
        // keeps that task's own exception as its cause.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        } else if (!installationAuthTokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    installationAuthTokenTask.getException()));
        } else {
            String fid = (String) installationIdTask.getResult();
            String authToken = ((InstallationTokenResult) installationAuthTokenTask.getResult()).getToken();

            try {
                // A FirebaseRemoteConfigException thrown here becomes a failed task instead of
                // escaping then; other exceptions are not caught.
                ConfigFetchHandler.FetchResponse fetchResponse = fetchHandler.a(fid, authToken, currentTime, customHeaders);

                // Only a zero value chains a further step through onSuccessTask with a
                // FetchResponseContinuation; any other value is returned at once as a completed
                // task holding the response.
                if (fetchResponse.a == 0) {
                    return fetchHandler.f.put(fetchResponse.getFetchedConfigs())
                            .onSuccessTask(fetchHandler.c,
                                    new FetchResponseContinuation(fetchResponse, 12));
                } else {
                    return Tasks.forResult(fetchResponse);
                }
            } catch (FirebaseRemoteConfigException e) {
                return Tasks.forException(e);
            }
        }
    }
}

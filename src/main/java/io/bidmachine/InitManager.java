/*
 * Manages init data: it reads a cached init response from shared preferences and starts fresh init
 * requests. The constructor registers an InitSessionObserver, so each session START calls
 * startInit. startInit detaches the previous InitRequest and launches a new one on a background
 * thread, with sessionStore as its listener. The lock makes replacing or detaching initRequest a
 * single step.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.core.Utils;
import io.bidmachine.protobuf.InitResponse;
import io.bidmachine.util.SharedPreferenceUtilsKt;
import app.messaging.InstallReferrerWrapper;

public final class InitManager {

    /**
     * Guards initRequest. startInit calls clearInitRequest while already holding it, which works
     * because Java monitors are reentrant.
     */
    public final Object lock = new Object();
    @NonNull
    public final Context context;
    @NonNull
    public final String token;
    @Nullable
    public final InstallReferrerWrapper listener;
    @Nullable
    public InitRequest initRequest;
    @NonNull
    public final PreferenceChangeHandler sessionStore;

    public InitManager(@NonNull Context context,
                       @NonNull String token,
                       @Nullable InstallReferrerWrapper listener) {
        SessionManager sessionProvider = SessionManager.get();
        this.context = context;
        this.token = token;
        this.listener = listener;
        // The session id is read once at construction and stays with this PreferenceChangeHandler
        // for the manager's lifetime.
        this.sessionStore = new PreferenceChangeHandler(this, sessionProvider.getSessionId());
        sessionProvider.addObserver(new InitSessionObserver(this));
    }

    public final void loadInitData(@NonNull Executable callback) {
        Context context = this.context;
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        String data = preferences.getString("initData", null);
        InitResponse initResponse;
        try {
            // When nothing is stored, data is null and Base64.decode throws, so that case also
            // ends in the catch block with initResponse null.
            initResponse = InitResponse.parseFrom(Base64.decode(data, 0));
        } catch (Exception e) {
            // Stored data is unreadable, drop it
            SharedPreferenceUtilsKt.remove(preferences, "initData");
            initResponse = null;
        }
        String sessionId = SharedPreferenceUtilsKt.optStringOrNull(
                PreferencesProvider.getPreferences(context), "init_data_session_id", null);
        // A missing session id becomes the empty string, so CachedInitData never receives null.
        if (sessionId == null) {
            sessionId = "";
        }
        // The callback runs only when parsing succeeded; otherwise the caller hears nothing.
        if (initResponse != null) {
            callback.execute(new CachedInitData(initResponse, sessionId));
        }
    }

    public final void clearInitRequest() {
        synchronized (lock) {
            InitRequest request = initRequest;
            if (request != null) {
                // Removing the listener first stops a replaced request from still reporting into
                // sessionStore.
                initRequest.listener = null;
                initRequest = null;
            }
        }
    }

    public final void startInit() {
        synchronized (lock) {
            clearInitRequest();
            initRequest = new InitRequest(
                    context,
                    token,
                    UrlProvider.getInitUrlQueue()
            );
            // The listener is attached before the task is posted, so this request's results reach
            // sessionStore.
            initRequest.listener = sessionStore;
            initRequest.trackingObject.eventStart(TrackEventType.InitLoading, null);
            // The request runs off the calling thread, and startInit returns as soon as it is
            // posted.
            Utils.onBackgroundThread(new InitRequestTask(initRequest));
        }
    }
}

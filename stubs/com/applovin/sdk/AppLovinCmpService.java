/*
 * Stand-in for the AppLovin MAX SDK class AppLovinCmpService, written for this project. No consent
 * form is shown: showCmpForExistingUser completes from a post to the main looper, with no error
 * unless AppLovinStandIn.setCmpError gave one. hasSupportedCmp answers from the stand-in's input,
 * or, when none is set, whether the Google UMP SDK is on the class path.
 */
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AppLovinCmpService {

    public interface OnCompletedListener {
        void onCompleted(@Nullable AppLovinCmpError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AppLovinCmpService() {
    }

    public boolean hasSupportedCmp() {
        Boolean supported = AppLovinStandIn.hasSupportedCmp();
        if (supported != null) {
            return supported;
        }
        try {
            Class.forName("com.google.android.ump.UserMessagingPlatform");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void showCmpForExistingUser(@NonNull Activity activity, @Nullable OnCompletedListener listener) {
        String message = AppLovinStandIn.cmpErrorMessage();
        AppLovinCmpError error = message == null ? null : new AppLovinCmpError(message);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onCompleted(error);
            }
        });
    }
}

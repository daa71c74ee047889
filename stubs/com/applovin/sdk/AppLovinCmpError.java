/*
 * Stand-in for the AppLovin MAX SDK class AppLovinCmpError, written for this project: the error a
 * stand-in CMP flow completes with, carrying the message given to AppLovinStandIn.setCmpError.
 */
package com.applovin.sdk;

import androidx.annotation.NonNull;

public final class AppLovinCmpError {

    private final String message;

    AppLovinCmpError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AppLovinCmpError(" + message + ")";
    }
}

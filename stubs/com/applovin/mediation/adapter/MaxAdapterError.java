/*
 * Stand-in for the AppLovin MAX SDK class MaxAdapterError, written for this project: the error an
 * adapter hands to MAX's adapter listeners, with the network's own code and message beside it.
 * NO_FILL and UNSPECIFIED use this stand-in's own numbering.
 */
package com.applovin.mediation.adapter;

import androidx.annotation.NonNull;

public class MaxAdapterError {

    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(1, "Unspecified error");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(2, "No fill");

    private final int errorCode;
    private final String errorMessage;
    private final int mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;

    public MaxAdapterError(int errorCode, String errorMessage, int mediatedNetworkErrorCode,
                           String mediatedNetworkErrorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage;
    }

    private MaxAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, "");
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "MaxAdapterError(code=" + errorCode + ", message=" + errorMessage
                + ", networkCode=" + mediatedNetworkErrorCode + ", networkMessage=" + mediatedNetworkErrorMessage + ")";
    }
}

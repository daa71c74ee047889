// Stand-in for LevelPlay's LevelPlayAdError class, written for this project: a load or show error
// with the code and message that LevelPlayStandIn.failLoads set, or the stand-in's own
// "nothing loaded" error when an ad is shown before a load succeeded.
package com.unity3d.mediation;

public class LevelPlayAdError {
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

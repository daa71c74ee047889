// Stand-in for LevelPlay's LevelPlayInitError class, written for this project: the error that
// LevelPlay.init hands to onInitFailed, carrying the message set through LevelPlayStandIn.failInit.
package com.unity3d.mediation;

public class LevelPlayInitError {
    private final String errorMessage;

    LevelPlayInitError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

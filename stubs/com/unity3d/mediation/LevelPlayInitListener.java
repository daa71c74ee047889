// Stand-in for LevelPlay's LevelPlayInitListener interface, written for this project: the callback
// of LevelPlay.init.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}

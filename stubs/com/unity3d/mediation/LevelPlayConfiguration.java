// Stand-in for LevelPlay's LevelPlayConfiguration class, written for this project: the value that
// LevelPlay.init hands to onInitSuccess. The SDK reads nothing from it, so it carries nothing.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
    LevelPlayConfiguration() {
    }
}

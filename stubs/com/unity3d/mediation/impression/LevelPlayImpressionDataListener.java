// Stand-in for LevelPlay's LevelPlayImpressionDataListener interface, written for this project:
// registered through LevelPlay.addImpressionDataListener, called for each paid impression.
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData impressionData);
}

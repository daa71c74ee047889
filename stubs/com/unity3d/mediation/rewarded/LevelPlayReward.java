// Stand-in for LevelPlay's LevelPlayReward class, written for this project: the reward handed to
// onAdRewarded by the stand-in LevelPlayRewardedAd. The SDK reads nothing from it, so it carries
// nothing.
package com.unity3d.mediation.rewarded;

public class LevelPlayReward {
    LevelPlayReward() {
    }
}

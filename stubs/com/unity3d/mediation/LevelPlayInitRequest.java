// Stand-in for LevelPlay's LevelPlayInitRequest class, written for this project: holds the app key
// and user id that the SDK passes to LevelPlay.init (LevelPlayStandIn records them).
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    final String appKey;
    final String userId;

    private LevelPlayInitRequest(String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }

    public static class Builder {
        private final String appKey;
        private String userId;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(appKey, userId);
        }
    }
}

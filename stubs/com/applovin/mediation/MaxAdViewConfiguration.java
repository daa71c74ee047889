/*
 * Stand-in for the AppLovin MAX SDK type MaxAdViewConfiguration, written for this project: the
 * configuration a MaxAdView can be built with (adaptive type and width). The SDK builds it through
 * reflection; the stand-in's view only keeps it.
 */
package com.applovin.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MaxAdViewConfiguration {

    public enum AdaptiveType {
        ANCHORED
    }

    private final AdaptiveType adaptiveType;
    private final int adaptiveWidth;

    private MaxAdViewConfiguration(Builder builder) {
        this.adaptiveType = builder.adaptiveType;
        this.adaptiveWidth = builder.adaptiveWidth;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "MaxAdViewConfiguration(adaptiveType=" + adaptiveType + ", adaptiveWidth=" + adaptiveWidth + ")";
    }

    public static final class Builder {
        private AdaptiveType adaptiveType;
        private int adaptiveWidth = -1;

        private Builder() {
        }

        @NonNull
        public Builder setAdaptiveType(@Nullable AdaptiveType adaptiveType) {
            this.adaptiveType = adaptiveType;
            return this;
        }

        @NonNull
        public Builder setAdaptiveWidth(int widthDp) {
            this.adaptiveWidth = widthDp;
            return this;
        }

        @NonNull
        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration(this);
        }
    }
}

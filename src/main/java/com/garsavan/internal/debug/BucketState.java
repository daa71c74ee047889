/*
 * Holds one immutable snapshot of a token bucket: a possibly fractional token count and the
 * nanosecond timestamp of the last refill. It has value-based equality and a readable string form.
 */
package com.garsavan.internal.debug;

import util.MessageFormatter;

public final class BucketState {

    public final double tokens;
    public final long lastRefillNanos;

    public BucketState(double tokens, long lastRefillNanos) {
        this.tokens = tokens;
        this.lastRefillNanos = lastRefillNanos;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BucketState)) {
            return false;
        }
        BucketState tokenBucketState = (BucketState) obj;
        // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which matches
        // Double.hashCode so that equal states also hash alike.
        if (Double.compare(this.tokens, tokenBucketState.tokens) != 0) {
            return false;
        }
        if (this.lastRefillNanos == tokenBucketState.lastRefillNanos) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.lastRefillNanos) + (Double.hashCode(this.tokens) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("State(tokens=");
        sb.append(this.tokens);
        sb.append(", lastRefillNanos=");
        return MessageFormatter.appendLongAndBuild(this.lastRefillNanos, ")", sb);
    }
}

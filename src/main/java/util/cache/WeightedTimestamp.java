package util.cache;

import androidx.media3.common.util.Util;

/**
 * Pairs a timestamp in microseconds with a weight and orders instances by timestamp alone, so
 * equal timestamps compare as equal whatever their weights.
 */
public final class WeightedTimestamp implements Comparable<WeightedTimestamp> {
    public final long timestampUs;

    public final double weight;

    public WeightedTimestamp(final long timestampUs, final double weight) {
        super();
        this.timestampUs = timestampUs;
        this.weight = weight;
    }

    @Override
    public final int compareTo(final WeightedTimestamp o) {
        return Util.compareLong(this.timestampUs, o.timestampUs);
    }
}

/*
 * Exposes one long limit through several interfaces. As a position supplier it returns the limit.
 * As a sample eviction function it reports true once the deque holds at least limit entries. As a
 * lazy value it builds a log message with the limit surrounded by text. mode never changes any
 * result.
 */
package util.cache;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import strings.LogMessages;

import io.bidmachine.utils.lazy.LazyValue;

import java.util.Deque;

public final class RetryRequestLimit
    implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction,
    io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier,
    io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction,
    LazyValue {

  public final long limit;

  public final int mode;

  public RetryRequestLimit(long maxLimit, int mode) {
    super();
    this.mode = mode;
    this.limit = maxLimit;
  }

  @Override
  public final long get_3() {
    switch (this.mode) {
      case 0:
        return this.limit;
      case 1:
        return this.limit;
      default:
        return this.limit;
    }
  }

  @Override
  public final boolean shouldEvictSample(final Deque sampleWeights) {
    switch (this.mode) {
      case 0:
        // The int size is widened to long for the comparison. With limit 5, sizes 0 to 4 return
        // false and size 5 returns true.
        return sampleWeights.size() >= this.limit;
      default:
        return sampleWeights.size() >= this.limit;
    }
  }

  @Override
  public final Object get_2() {
      return LogMessages.surround(this.limit, "reschedule init request (", ")");
  }
}

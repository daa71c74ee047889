/*
 * Makes navigation wrap: when the wrapped timeline reports no next or previous window (-1), the
 * first or last window is returned instead, whatever the repeat mode.
 */
package app.media;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public final class WrapAroundTimeline extends ForwardingTimeline {
    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        windowIndex = super.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        // From the last window with no repeat, next gives the first window.
        return windowIndex == C.INDEX_UNSET ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex;
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        windowIndex = super.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        return windowIndex == C.INDEX_UNSET ? getLastWindowIndex(shuffleModeEnabled) : windowIndex;
    }

    public WrapAroundTimeline(Timeline timeline) {
        super(timeline);
    }
}

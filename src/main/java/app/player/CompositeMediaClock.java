/*
 * Presents one MediaClock whose position comes either from a standalone clock or from a renderer's
 * clock, chosen by useStandaloneClock. Playback parameters are kept in step between the two
 * clocks.
 */
package app.player;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.StandaloneMediaClock;

public final class CompositeMediaClock implements MediaClock {
    public final com.google.android.exoplayer2.f_2 player;
    public final StandaloneMediaClock standaloneClock;

    /**
     * Starts true, so position comes from the standalone clock. Before this is set to false,
     * rendererClock must be non-null, or getPositionUs fails in checkNotNull.
     */
    public boolean useStandaloneClock;
    public MediaClock rendererClock;
    public Renderer renderer;
    public boolean rendererEnabled;

    public CompositeMediaClock(com.google.android.exoplayer2.f_2 player, Clock clock) {
        this.player = player;
        this.standaloneClock = new StandaloneMediaClock(clock);
        this.useStandaloneClock = true;
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        MediaClock mediaClock = this.rendererClock;
        // Parameters come from the renderer clock whenever one is set, whatever useStandaloneClock
        // says.
        return mediaClock != null ? mediaClock.getPlaybackParameters() : this.standaloneClock.getPlaybackParameters();
    }

    @Override
    public final long getPositionUs() {
        if (this.useStandaloneClock) {
            return this.standaloneClock.getPositionUs();
        }
        return Assertions.checkNotNull(this.rendererClock).getPositionUs();
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        MediaClock mediaClock = this.rendererClock;
        if (mediaClock != null) {
            mediaClock.setPlaybackParameters(playbackParameters);
            // The value the renderer clock reports after the set is read back and passed to the
            // standalone clock, so both clocks hold the same parameters.
            playbackParameters = this.rendererClock.getPlaybackParameters();
        }
        this.standaloneClock.setPlaybackParameters(playbackParameters);
    }
}

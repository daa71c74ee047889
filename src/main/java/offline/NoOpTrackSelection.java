package offline;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;

import java.util.List;

/**
 * Track selection whose choice never changes. It always reports index 0 of the given tracks,
 * reason 0 and no selection data.
 */
public final class NoOpTrackSelection extends BaseTrackSelection {
    @Override
    public final int getSelectedIndex() {
        return 0;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final int getSelectionReason() {
        return 0;
    }

    /**
     * Positions, queue and chunk iterators are all ignored, so the selected index stays 0 for the
     * object's whole life.
     */
    @Override
    public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
    }

    /**
     * The track group and track indices are handed to BaseTrackSelection, which holds them.
     */
    public NoOpTrackSelection(TrackGroup trackGroup, int[] tracks) {
        super(trackGroup, tracks);
    }
}

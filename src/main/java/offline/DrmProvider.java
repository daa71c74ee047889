/*
 * DrmSessionManagerProvider that ignores the media item and returns the one session manager given
 * at construction. Every item asked about therefore shares that manager.
 */
package offline;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public final class DrmProvider implements DrmSessionManagerProvider {

    public final DrmSessionManager drmSessionManager;

    public DrmProvider(DrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS;
        // mediaItem is never consulted, so null or any item gets the same manager.
        return drmSessionManager;
    }
}

/*
 * Immutable holder that carries a Download, a stopped flag, a list of items and an exception
 * together as one result.
 */
package offline;

import androidx.media3.exoplayer.offline.Download;

import java.util.ArrayList;

public final class DownloadResult {
    public final Download download;
    public final boolean stopped;
    public final ArrayList items;
    public final Exception error;

    /**
     * Stores the arguments as given, without checks, so any of the references may be null.
     */
    public DownloadResult(Download download, boolean stopped, ArrayList items, Exception error) {
        this.download = download;
        this.stopped = stopped;
        this.items = items;
        this.error = error;
    }
}

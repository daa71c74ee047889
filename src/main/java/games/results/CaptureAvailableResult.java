/*
 * Immutable pair of a Status and an availability flag, returned to Videos callers as a
 * CaptureAvailableResult; both values are fixed at construction and only read afterwards.
 */
package games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

public final class CaptureAvailableResult implements Videos.CaptureAvailableResult {
    public final boolean available;
    public final Status status;

    public CaptureAvailableResult(Status status, boolean available) {
        this.status = status;
        this.available = available;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final boolean isAvailable() {
        return this.available;
    }
}

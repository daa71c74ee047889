/*
 * BandwidthMeter that measures nothing. Listeners are neither stored nor called, the bitrate
 * estimate is always 0 and no transfer listener is offered.
 */
package offline;

import android.os.Handler;

import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class NullBandwidthMeter implements BandwidthMeter {
    @Override
    public final void addEventListener(Handler handler, BandwidthMeter.EventListener eventListener) {
    }

    @Override
    public final long getBitrateEstimate() {
        return 0L;
    }

    @Override
    public final TransferListener getTransferListener() {
        // Always null, so callers get no TransferListener to attach to data transfers.
        return null;
    }

    @Override
    public final void removeEventListener(BandwidthMeter.EventListener eventListener) {
    }
}

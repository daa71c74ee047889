package app.media3;

import com.google.common.collect.ImmutableList;

import io.bidmachine.media3.common.util.NetworkTypeObserver;
import io.bidmachine.media3.exoplayer.upstream.DefaultBandwidthMeter;
import io.bidmachine.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

/**
 * Network-type listener that hands each change to a bandwidth meter: kind 0 treats target as a
 * DefaultBandwidthMeter and calls c, any other kind treats it as an ExperimentalBandwidthMeter and
 * calls d.
 */
public final class BandwidthMeterListener implements NetworkTypeObserver.Listener {

    /**
     * Only 0 is told apart; every other value selects the experimental meter.
     */
    public final int kind;
    public final Object target;

    public BandwidthMeterListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onNetworkTypeChanged(final int networkType) {
        switch (kind) {
            case 0 -> {
                // The constructor does not check that kind and target agree, so a mismatch throws
                // ClassCastException here or in the other branch.
                final DefaultBandwidthMeter meter = (DefaultBandwidthMeter) target;
                // Reading the static field makes sure the meter class is initialized.
                final ImmutableList<Long> wifiEstimates = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI;
                meter.c(networkType);
            }
            default -> {
                final ExperimentalBandwidthMeter meter = (ExperimentalBandwidthMeter) target;
                // Reading the static field makes sure the meter class is initialized.
                final ImmutableList<Long> wifiEstimates = ExperimentalBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATES_WIFI;
                meter.d(networkType);
            }
        }
    }

}

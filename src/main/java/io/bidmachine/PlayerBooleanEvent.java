/*
 * One small class used in two ways. As a listener event it delivers a boolean to a shuffle-mode or
 * skip-silence callback. As a lazy value it resolves a flag through BidMachine. kind picks both
 * the listener family and the callback.
 */
package io.bidmachine;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.utils.lazy.LazyValue;

public final class PlayerBooleanEvent implements ListenerSet.Event, LazyValue, androidx.media3.common.util.ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    /**
     * Kinds 2 to 4 target the ExoPlayer 2 listener, 5 to 7 the androidx media3 listener and 8 and
     * up the io.bidmachine media3 listener; kinds 0 and 1 choose the get() result.
     */
    public final int kind;
    public final boolean value;

    public PlayerBooleanEvent(boolean z, int i) {
        this.kind = i;
        this.value = z;
    }

    @Override
    public final void invoke(Object obj) {
        boolean z = this.value;
        switch (this.kind) {
            case 2:
                ((Player.Listener) obj).onShuffleModeEnabledChanged(z);
                return;
            case 3:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
            case 4:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
            case 5:
                int i = androidx.media3.exoplayer.e.C0;
                ((androidx.media3.common.Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
            case 6:
                int i2 = androidx.media3.exoplayer.e.C0;
                ((androidx.media3.common.Player.Listener) obj).onShuffleModeEnabledChanged(z);
                return;
            case 7:
                ((androidx.media3.common.Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
            case 8:
                ((io.bidmachine.media3.common.Player.Listener) obj).onShuffleModeEnabledChanged(z);
                return;
            case 9:
                ((io.bidmachine.media3.common.Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
            // Any kind outside 2 to 9, including 0 and 1, lands here and calls the io.bidmachine
            // listener's skip-silence callback.
            default:
                ((io.bidmachine.media3.common.Player.Listener) obj).onSkipSilenceEnabledChanged(z);
                return;
        }
    }

    @Override
    public final Object get() {
        // Kind 0 resolves the flag value, and every other kind resolves the flag state.
        switch (this.kind) {
            case 0:
                return BidMachine.resolveFlagValue(this.value);
            default:
                return BidMachine.resolveFlagState(this.value);
        }
    }
}

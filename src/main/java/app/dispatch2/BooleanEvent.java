/*
 * Carries one boolean and a mode number, and delivers the boolean either as a listener callback or
 * as a computed value. invoke casts its argument to the Player.Listener of one of three player
 * libraries (the io.bidmachine media3 copy, androidx.media3 or ExoPlayer 2) and calls the shuffle
 * or skip-silence callback the mode selects, while get_2 returns a value built from the flag.
 * Since it implements all three ListenerSet.Event types, one instance can be queued on any of
 * those listener sets, but the mode must match the listener's type or the cast throws
 * ClassCastException.
 */
package app.dispatch2;

import io.bidmachine.BidMachine;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

public final class BooleanEvent implements ListenerSet.Event, LazyValue, androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int mode;
    public final boolean enabled;

    public BooleanEvent(boolean z, int mode) {
        this.mode = mode;
        this.enabled = z;
    }

    @Override
    public Object get_2() {
        // Only mode 3 picks BidMachine.e; every other mode, including each one invoke handles,
        // falls to BidMachine.p.
        switch (mode) {
            case 3:
                return BidMachine.e(enabled);
            default:
                return BidMachine.p(enabled);
        }
    }

    @Override
    public void invoke(Object obj) {
        int mode = this.mode;
        boolean enabled = this.enabled;
        // Modes 0 to 2 target the io.bidmachine listener, 5 to 7 androidx.media3, and 8, 9 and
        // anything else ExoPlayer 2; modes 3 and 4 have no case of their own, so mode 3 ends in
        // the default branch and calls onSkipSilenceEnabledChanged on an ExoPlayer 2 listener.
        switch (mode) {
            case 0:
                ((Player.Listener) obj).onShuffleModeEnabledChanged(enabled);
                return;
            case 1:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(enabled);
                return;
            case 2:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(enabled);
                return;
            case 5:
                androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
                int i = androidx.media3.exoplayer.e_2.C0;
                listener.onSkipSilenceEnabledChanged(enabled);
                return;
            case 6:
                androidx.media3.common.Player.Listener listener2 = (androidx.media3.common.Player.Listener) obj;
                int i2 = androidx.media3.exoplayer.e_2.C0;
                listener2.onShuffleModeEnabledChanged(enabled);
                return;
            case 7:
                ((androidx.media3.common.Player.Listener) obj).onSkipSilenceEnabledChanged(enabled);
                return;
            case 8:
                ((com.google.android.exoplayer2.Player.Listener) obj).onShuffleModeEnabledChanged(enabled);
                return;
            case 9:
                ((com.google.android.exoplayer2.Player.Listener) obj).onSkipSilenceEnabledChanged(enabled);
                return;
            default:
                ((com.google.android.exoplayer2.Player.Listener) obj).onSkipSilenceEnabledChanged(enabled);
                return;
        }
    }
}

/*
 * Delivers a position discontinuity to an androidx.media3 Player.Listener through both forms of
 * the callback, so a listener that overrides either the reason-only form or the form with old and
 * new positions is notified.
 */
package app.dispatch2;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final int mode;
    public final int reason;
    public final Player.PositionInfo newPosition;
    public final Player.PositionInfo oldPosition;

    public PositionDiscontinuityEvent(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int mode) {
        this.mode = mode;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (mode) {
            case 0: {
                Player.Listener listener = (Player.Listener) obj;
                // The reason-only call runs first, then the three-argument one with the same
                // reason; both branches repeat this, so the mode has no effect.
                listener.onPositionDiscontinuity(this.reason);
                listener.onPositionDiscontinuity(this.oldPosition, this.newPosition, this.reason);
                return;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onPositionDiscontinuity(this.reason);
                listener.onPositionDiscontinuity(this.oldPosition, this.newPosition, this.reason);
                return;
            }
        }
    }
}

/*
 * Sends one notice built from a SimpleBasePlayer.State to a Player.Listener. The kind picks the
 * combined state callback, the playWhenReady change or the available commands.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final int kind;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State oldState, int kind) {
        this.kind = kind;
        this.state = oldState;
    }

    @Override
    public final void invoke(Object listener) {
        Player.Listener LIS = (Player.Listener) listener;

        switch (this.kind) {
            case 0:
                // Kind 0 passes the constant 1 as the state instead of reading it from the
                // snapshot, paired with the stored playWhenReady.
                LIS.onPlayerStateChanged(this.state.playWhenReady, 1);
                return;
            case 1:
                LIS.onPlayWhenReadyChanged(this.state.playWhenReady, this.state.playWhenReadyChangeReason);
                return;
            default:
                LIS.onAvailableCommandsChanged(this.state.availableCommands);
        }
    }
}

/*
 * Forwards notices from one player object to ExoPlayer Player.Listener callbacks. As a listener
 * event, it reports either playlist metadata or available commands, chosen by kind. As an
 * iteration-finished event, it passes the collected flags to onEvents. As a playback-info
 * listener, it hands each update to the player for later handling.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayerImplInternal$PlaybackInfoUpdate;
import com.google.android.exoplayer2.ExoPlayerImplInternal$PlaybackInfoUpdateListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import tasks.SwitchingRunnable;

public final class PlayerEventForwarder implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExoPlayerImplInternal$PlaybackInfoUpdateListener {
    public final int kind;
    public final com.google.android.exoplayer2.d_2 player;

    public PlayerEventForwarder(com.google.android.exoplayer2.d_2 player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void invoke(Object listener) {
        Player.Listener LIS = (Player.Listener) listener;
        // Kind 0 sends the player's R field as playlist metadata. Any other kind sends its P field
        // as the available commands.
        switch (this.kind) {
            case 0:
                LIS.onPlaylistMetadataChanged(this.player.R);
                return;
            default:
                LIS.onAvailableCommandsChanged(this.player.P);
        }
    }

    @Override
    public final void onPlaybackInfoUpdate(ExoPlayerImplInternal$PlaybackInfoUpdate playbackInfoUpdate) {
        com.google.android.exoplayer2.d_2 exoPlayerImplInternal = this.player;
        // The update is not handled inside this call. It is wrapped, with selector 20 and the
        // player, in a SwitchingRunnable and posted through the player's i field.
        exoPlayerImplInternal.i.post(new SwitchingRunnable(20, exoPlayerImplInternal, playbackInfoUpdate));
    }

    /**
     * The flags are wrapped in Player.Events, so the listener receives the whole batch of changes
     * in one onEvents call, together with the player's f field.
     */
    @Override
    public final void invoke(Object listener, FlagSet flagSet) {
        ((Player.Listener) listener).onEvents(this.player.f, new Player.Events(flagSet));
    }
}

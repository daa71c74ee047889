/*
 * Delivers one change from a PlaybackInfo snapshot to a Player.Listener. The kind selects which
 * callback fires and which snapshot field it reads. The snapshot reference is final, so every
 * listener reached by the same event reads the same object.
 */
package app.player;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerInfoEvent implements ListenerSet.Event {
    public final int kind;
    public final PlaybackInfo playerInfo;

    public PlayerInfoEvent(PlaybackInfo playerInfo, int kind) {
        this.kind = kind;
        this.playerInfo = playerInfo;
    }

    @Override
    public final void invoke(Object listener) {
        Player.Listener LIS = (Player.Listener) listener;

        // Kinds 0 and 1 both read playbackError, one for the changed notice and one for the error
        // callback. Kind 8 and above, and negatives, fall to playback parameters.
        switch (this.kind) {
            case 0:
                LIS.onPlayerErrorChanged(this.playerInfo.playbackError);
                return;
            case 1:
                LIS.onPlayerError(this.playerInfo.playbackError);
                return;
            case 2:
                LIS.onTracksChanged(this.playerInfo.trackSelectorResult.tracks);
                return;
            case 3:
            {
                PlaybackInfo info = this.playerInfo;
                // The older onLoadingChanged and the newer onIsLoadingChanged both get the same
                // flag, in that order, so a listener that overrides either one is told.
                LIS.onLoadingChanged(info.isLoading);
                LIS.onIsLoadingChanged(info.isLoading);
                return;
            }
            case 4:
            {
                PlaybackInfo info = this.playerInfo;
                // The combined callback receives playWhenReady and the playback state in one call.
                LIS.onPlayerStateChanged(info.playWhenReady, info.playbackState);
                return;
            }
            case 5:
                LIS.onPlaybackStateChanged(this.playerInfo.playbackState);
                return;
            case 6:
                LIS.onPlaybackSuppressionReasonChanged(this.playerInfo.playbackSuppressionReason);
                return;
            case 7:
                // The value passed is the result of d_2.k applied to the whole snapshot rather
                // than a single field.
                LIS.onIsPlayingChanged(com.google.android.exoplayer2.d_2.k(this.playerInfo));
                return;
            default:
                LIS.onPlaybackParametersChanged(this.playerInfo.playbackParameters);
        }
    }
}

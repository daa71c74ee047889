/*
 * Adapts a Media3 ExoPlayer to the hooks of AbstractVideoPlayer. Each hook forwards one call to
 * the player, and the inner listener turns player events back into the base class entry points. A
 * PlayerView without controls shows the video and is what getView returns. The ready state runs
 * onPlaybackReady (duration, pending resume, prepared callback) and the ended state runs finish.
 * Changes in playing state start or stop the progress task. Errors become load failures until play
 * has been called, and playback errors after that. After destroy the player is released and the
 * view no longer holds it.
 */
package io.bidmachine.rendering.internal.adform.video.player.exo;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.ExoPlayer;
import io.bidmachine.media3.ui.PlayerView;
import io.bidmachine.rendering.internal.adform.video.player.AbstractVideoPlayer;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;

/**
 * {@link io.bidmachine.rendering.internal.adform.video.player.VideoPlayer} implementation
 * built on Media3 ExoPlayer.
 * <p>
 * {@link AbstractVideoPlayer} wraps the calls into the player in try/catch, so failures are
 * swallowed or reported to the listener instead of crashing.
 */
public class ExoVideoPlayer extends AbstractVideoPlayer {

    public final ExoPlayer player;

    public final PlayerView playerView;

    public ExoVideoPlayer(Context context) {
        // The listener is added as soon as the player is built, so every state change from the
        // first prepare reaches the base class.
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new PlayerListener());

        playerView = new PlayerView(context);
        playerView.setPlayer(player);
        // Hides the built-in playback controls, so only calls through this class drive playback.
        playerView.setUseController(false);
    }

    // -- Template hooks --------------------------------------------------------

    @Override
    public View getView() {
        return playerView;
    }

    @Override
    public float readVolume() {
        return player.getVolume();
    }

    @Override
    public final boolean isPlayingNow() {
        return player.isPlaying();
    }

    @Override
    public final void startPlayer() {
        player.play();
    }

    @Override
    public final void pausePlayer() {
        player.pause();
    }

    @Override
    public final void seekToPosition(long millis) {
        player.seekTo(millis);
    }

    @Override
    public final void stopPlayer() {
        player.stop();
    }

    @Override
    public final void prepareSource() {
        // Loads the media item set by setSource; readiness arrives later as STATE_READY in
        // onPlaybackStateChanged.
        player.prepare();
    }

    @Override
    public final long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public final void setVolumeLevel(float volume) {
        player.setVolume(volume);
    }

    @Override
    public final long getDuration() {
        // Media3 returns C.TIME_UNSET while the duration is unknown, and onPlaybackReady stores
        // whatever comes back.
        return player.getDuration();
    }

    @Override
    public final void setSource(Uri uri) {
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .build();
        // Replaces any current item. The new item does not play until prepare runs, which is why
        // applyPlayback calls setSource before prepareSource.
        player.setMediaItem(mediaItem);
    }

    // -- Lifecycle -------------------------------------------------------------

    @Override
    public void destroy() {
        super.destroy();

        // The base destroy runs first, so the listener is cleared and the progress task is
        // cancelled before the player is released.
        player.release();
        playerView.setPlayer(null);
    }

    // -- Listener ---------------------------------------------------

    public class PlayerListener implements Player.Listener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // notifyStarted reports onStarted and restarts the progress task on the UI thread.
            if (isPlaying) {
                notifyStarted();
            } else {
                if (!released.get() && listener != null) {
                    listener.onPaused(ExoVideoPlayer.this);
                }

                // isPlaying also turns false while buffering or at the end, so the progress task
                // stops in those cases as well as on pause.
                updateTask.running.set(false);
                UiUtils.cancelOnUiThread(updateTask);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_READY) {
                // READY can repeat, for example after a seek. Duration is re-read each time, but
                // the ended flag lets onPrepared fire only once per player.
                onPlaybackReady();
            } else if (playbackState == Player.STATE_ENDED) {
                // finish calls onCompleted only on the first release, so a later error or end is
                // not reported twice.
                finish();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Error playbackError = Error.create(error);
            // Once play() has set playing, errors end playback through reportError; before that
            // they count as load failures.
            if (playing) {
                ExoVideoPlayer.this.reportError(playbackError);
            } else if (!released.get() && listener != null) {
                listener.onLoadFailed(ExoVideoPlayer.this, playbackError);
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            onVolumeChanged2(volume);
        }

        @Override
        public void onPositionDiscontinuity(
                Player.PositionInfo oldPosition,
                Player.PositionInfo newPosition,
                int reason
        ) {
            // onPositionChanged ignores a position equal to the last reported one, so the listener
            // hears only new values.
            onPositionChanged(newPosition.positionMs);
        }
    }
}

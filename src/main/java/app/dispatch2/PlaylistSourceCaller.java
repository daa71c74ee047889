/*
 * Turns every source info refresh into a playlist update request on the controller's
 * infoRefreshListener, ignoring which source refreshed and its new timeline; the listener is read
 * from the controller on each call.
 */
package app.dispatch2;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.source.MediaSource;

/**
 * Forwards source info refreshes as playlist update requests.
 */
public final class PlaylistSourceCaller implements MediaSource.MediaSourceCaller {

  public final PlaylistController playlistHolder;

  public PlaylistSourceCaller(PlaylistController playlistHolder) {
    this.playlistHolder = playlistHolder;
  }

  @Override
  public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
    playlistHolder.infoRefreshListener.onPlaylistUpdateRequested();
  }
}

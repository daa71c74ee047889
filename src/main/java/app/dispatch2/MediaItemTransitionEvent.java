/*
 * Delivers a media item transition to an androidx.media3 Player.Listener, passing the stored item
 * and the stored int as the callback's second argument, which media3 defines as the transition
 * reason.
 */
package app.dispatch2;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class MediaItemTransitionEvent implements ListenerSet.Event {
    public final int mode;
    public final MediaItem mediaItem;
    public final int index;

    public MediaItemTransitionEvent(int index, int mode, MediaItem mediaItem) {
        this.mode = mode;
        this.mediaItem = mediaItem;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches make the same call, so the mode does not change what the listener
        // receives.
        switch (mode) {
            case 0: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onMediaItemTransition(this.mediaItem, this.index);
                return;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                listener.onMediaItemTransition(this.mediaItem, this.index);
                return;
            }
        }
    }
}

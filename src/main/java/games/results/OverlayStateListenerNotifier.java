/*
 * Delivers a capture overlay state to a listener whose interface depends on the event type.
 */
package games.results;

import com.google.android.gms.games.VideosClient;
import com.google.android.gms.games.video.Videos;
import games.events.OverlayStateEvent;

public final class OverlayStateListenerNotifier extends NoOpListenerNotifier {
    public final OverlayStateEvent event;

    public OverlayStateListenerNotifier(OverlayStateEvent event) {
        this.event = event;
    }

    @Override
    public final void notifyListener(Object listener) {
        // Type 2 means a VideosClient.OnCaptureOverlayStateListener, and every other type, 3
        // included, is cast to Videos.CaptureOverlayStateListener, so a listener of the wrong kind
        // throws ClassCastException.
        switch (this.event.type) {
            case 2:
                ((VideosClient.OnCaptureOverlayStateListener) listener).onCaptureOverlayStateChanged(this.event.state);
                return;
            default:
                ((Videos.CaptureOverlayStateListener) listener).onCaptureOverlayStateChanged(this.event.state);
        }
    }
}

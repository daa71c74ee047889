/*
 * Forwards each overlay state change to the listener in its ListenerHolder by wrapping the state
 * in an OverlayStateEvent and an OverlayStateListenerNotifier.
 */
package games.results;

import com.google.android.gms.common.api.internal.ListenerHolder;
import games.events.OverlayStateEvent;

public final class VideosClientOverlayNotifier extends OverlayNotifierBase {
    public VideosClientOverlayNotifier(ListenerHolder listenerHolder) {
        super(listenerHolder);
    }

    @Override
    public final void onCaptureOverlayStateChanged(int state) {
        // type 2 is dispatched to VideosClient.OnCaptureOverlayStateListener
        this.listenerHolder.notifyListener(new OverlayStateListenerNotifier(new OverlayStateEvent(state, 2)));
    }
}

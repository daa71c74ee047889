/*
 * Passes each capture overlay state change to the listener in its ListenerHolder by building an
 * OverlayStateEvent and handing notifyListener an OverlayStateListenerNotifier for it.
 */
package games.results;

import com.google.android.gms.common.api.internal.ListenerHolder;
import games.events.OverlayStateEvent;

public final class VideosOverlayNotifier extends OverlayNotifierBase {
    public VideosOverlayNotifier(ListenerHolder listenerHolder) {
        super(listenerHolder);
    }

    @Override
    public final void onCaptureOverlayStateChanged(int state) {
        // type 3 is dispatched to Videos.CaptureOverlayStateListener
        this.listenerHolder.notifyListener(new OverlayStateListenerNotifier(new OverlayStateEvent(state, 3)));
    }
}

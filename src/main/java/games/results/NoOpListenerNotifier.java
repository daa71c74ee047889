/*
 * Base notifier whose failure callback does nothing, so subclasses supply only notifyListener.
 */
package games.results;

import com.google.android.gms.common.api.internal.ListenerHolder;

public abstract class NoOpListenerNotifier implements ListenerHolder.Notifier {
    @Override
    public final void onNotifyListenerFailed() {
    }
}

/*
 * Replays one DRM session event to the DRM event listener of the owner's parent, with the mode
 * choosing which event. The pair holds the window index as an Integer and the media period id,
 * unpacked into the listener's two arguments. The listener is looked up through owner.parent when
 * run executes, not when the runnable is built.
 */
package app.dispatch2;

import android.util.Pair;

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.MediaSource;

public final class DrmEventRunnable implements Runnable {
    public final Pair eventPair;
    public final DrmSessionHolder owner;
    public final int mode;

    public DrmEventRunnable(DrmSessionHolder drmSessionHolderExo, Pair pair, int i) {
        this.mode = i;
        this.owner = drmSessionHolderExo;
        this.eventPair = pair;
    }

    @Override
    public final void run() {
        // Mode 0 reports keys removed, 1 keys loaded, 2 session released, and any other value keys
        // restored; for example mode 1 with the pair (2, id) calls onDrmKeysLoaded(2, id).
        switch (mode) {
            case 0: {
                DrmSessionEventListener drmSessionEventListener = owner.parent.drmEventListener;
                Pair pair = eventPair;
                // Unboxing pair.first throws NullPointerException if the pair holds no index.
                drmSessionEventListener.onDrmKeysRemoved(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second);
                return;
            }
            case 1: {
                DrmSessionEventListener drmSessionEventListener2 = owner.parent.drmEventListener;
                Pair pair2 = eventPair;
                drmSessionEventListener2.onDrmKeysLoaded(((Integer) pair2.first).intValue(), (MediaSource.MediaPeriodId) pair2.second);
                return;
            }
            case 2: {
                DrmSessionEventListener drmSessionEventListener3 = owner.parent.drmEventListener;
                Pair pair3 = eventPair;
                drmSessionEventListener3.onDrmSessionReleased(((Integer) pair3.first).intValue(), (MediaSource.MediaPeriodId) pair3.second);
                return;
            }
            default: {
                DrmSessionEventListener drmSessionEventListener4 = owner.parent.drmEventListener;
                Pair pair4 = eventPair;
                drmSessionEventListener4.onDrmKeysRestored(((Integer) pair4.first).intValue(), (MediaSource.MediaPeriodId) pair4.second);
            }
        }
    }
}

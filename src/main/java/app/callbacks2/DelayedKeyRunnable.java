/*
 * Deferred call to N0.a carrying a delay, a force flag and a listener; the mode picks the overload
 * by casting the stored callback to View in mode 0 or to Activity otherwise.
 */
package app.callbacks2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.N0;
import com.inmobi.media.oj_2;

public final class DelayedKeyRunnable implements Runnable {
    public final int mode;
    public final N0 target;

    public final KeyEvent.Callback callback;
    public final oj_2 listener;
    public final boolean force;
    public final long delay;

    /**
     * Nothing checks that callback matches mode; a mismatch throws ClassCastException only when
     * run executes.
     */
    public DelayedKeyRunnable(N0 target, KeyEvent.Callback callback, long delay, boolean force, oj_2 listener, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.delay = delay;
        this.force = force;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                N0.a(target, (View) callback, delay, force, listener);
                return;
            default:
                N0.a(target, (Activity) callback, delay, force, listener);
                return;
        }
    }
}

/*
 * Runnable that invokes one of four static ib_2 methods on the stored target: modes 0, 1 and 2
 * select a, c and b, and any other value selects e.
 */
package app.callbacks2;

import com.inmobi.media.ib_2;

public final class LifecycleRunnable implements Runnable {
    public final int mode;
    public final ib_2 target;

    public LifecycleRunnable(ib_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ib_2.a(target);
                return;
            case 1:
                ib_2.c(target);
                return;
            case 2:
                ib_2.b(target);
                return;
            default:
                ib_2.e(target);
                return;
        }
    }
}

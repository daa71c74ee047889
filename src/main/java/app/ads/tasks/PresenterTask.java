/*
 * Runs one of three static r_2 methods on the stored presenter: kind 0 runs c, kind 1 runs e, and
 * any other value runs d.
 */
package app.ads.tasks;

import com.vungle.ads.internal.presenter.r_2;

public final class PresenterTask implements Runnable {
    public final int kind;
    public final r_2 presenter;

    public PresenterTask(r_2 presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                r_2.c(presenter);
                return;
            case 1:
                r_2.e(presenter);
                return;
            default:
                r_2.d(presenter);
                return;
        }
    }
}

/*
 * Repeating UI task that keeps a b_2 view's progress display in step with the object returned by
 * b_2.a. Each run calls i or h depending on whether the view counts as active, shows percent done
 * and whole seconds left while active, then calls b_2.d when d() reports true or else reposts
 * itself through UiUtils.onUiThread.
 */
package app.ui2;

import io.bidmachine.rendering.internal.s_2;
import io.bidmachine.rendering.internal.view.b_2;
import io.bidmachine.util.UiUtils;

public final class ProgressUpdater implements s_2 {

    public final b_2 view;

    public ProgressUpdater(final b_2 view) {
        this.view = view;
    }

    @Override
    public void onRun() {
        final boolean isActive = !(b_2.c(view) && !view.isShown());
        if (isActive) {
            b_2.a(view).i();
        } else {
            b_2.a(view).h();
        }
        final long duration = b_2.a(view).b();
        final long position = b_2.a(view).c();
        if (isActive) {
            // For example position 3000 of 10000 shows 30.0 and ceil(7000 / 1000) = 7.
            view.a(position * 100.0F / duration, (int) Math.ceil((duration - position) / 1000d));
        }
        if (b_2.a(view).d()) {
            b_2.d(view);
        } else {
            UiUtils.onUiThread(this, b_2.b(view));
        }
    }

}

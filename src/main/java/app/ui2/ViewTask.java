/*
 * Runnable acting on an f_2 view: action 0 removes all its child views, and any other action tells
 * the view's listener d that loading finished.
 */
package app.ui2;

import io.bidmachine.rendering.internal.view.f_2;

public final class ViewTask implements Runnable {

    public final f_2 view;
    public final int action;

    public ViewTask(final f_2 view, final int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> {
                // Reading the static field makes sure the view class is initialized.
                final int viewState = f_2.e;
                view.removeAllViews();
            }
            default -> {
                // Reading the static field makes sure the view class is initialized.
                final int viewState = f_2.e;
                final f_2.c_2 listener = view.d;
                // The listener may be unset, in which case the task does nothing.
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

}

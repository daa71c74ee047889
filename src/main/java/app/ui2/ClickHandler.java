/*
 * Click listener whose only effect, in mode 0 set by the d_2 constructor, is reading d_2.c; mode 1
 * from the no-argument constructor does nothing.
 */
package app.ui2;

import android.view.View;

import io.bidmachine.rendering.internal.view.d_2;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;

    public ClickHandler() {
        this.mode = 1;
    }

    /**
     * The d_2 argument only selects mode 0 and is not kept.
     */
    public ClickHandler(final d_2 view) {
        this.mode = 0;
    }

    private void handleClick(final View view) {}

    @Override
    public void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                // Reading the static field makes sure the view class is initialized.
                final int viewState = d_2.c;
            }
            default -> { }
        }
    }

}

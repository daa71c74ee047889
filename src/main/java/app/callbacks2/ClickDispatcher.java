/*
 * Click listener that routes a view click to bf_2: mode 0 calls bf_2.a and every other mode calls
 * bf_2.b, each with the stored target and the clicked view.
 */
package app.callbacks2;

import android.view.View;

import com.inmobi.media.bf_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final bf_2 target;

    public ClickDispatcher(bf_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                bf_2.a(target, view);
                return;
            default:
                bf_2.b(target, view);
                return;
        }
    }
}

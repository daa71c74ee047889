/*
 * j_2 task that changes how an AdView is shown, chosen by an action code. It can clear the
 * children, restore the saved show state, or save that state and start the expand activity.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.ad.view.ExpandActivityKt;
import io.bidmachine.rendering.internal.j_2;

public final class AdViewStateRunnable implements j_2 {
    public final int action;
    public final AdView view;

    public AdViewStateRunnable(AdView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onRun() {
        switch (action) {
            case 0: {
                // The children of field c are cleared before the view's own children.
                this.view.c.removeAllViews();
                this.view.removeAllViews();
                break;
            }
            case 1: {
                this.view.b.restoreViewShowState(this.view);
                this.view.f.d();
                break;
            }
            // Any code other than 0 and 1 lands here. The state is saved on b before the expand
            // activity starts, and action 1 later restores it from b.
            default: {
                this.view.b.saveViewShowState(this.view);
                ExpandActivityKt.startExpandActivity(this.view);
            }
        }
    }
}

/*
 * Task that tears down one stored target when onRun is called, with the kind chosen at
 * construction deciding the target's type and how it is released. Kinds 0 and 1 call destroy on a
 * G or a b_2, and kind 2 calls b on a c_2. Kind 3 detaches an f_2 view from its parent, and any
 * other kind empties an AdView together with its d container.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.G;
import io.bidmachine.rendering.internal.b_2;
import io.bidmachine.rendering.internal.c_2;
import io.bidmachine.rendering.internal.s_2;
import io.bidmachine.rendering.internal.view.f_2;
import io.bidmachine.util.ViewUtilsKt;

public final class RenderTask implements s_2 {

    // Selects how the target is torn down.
    public final int kind;
    /**
     * Kept as Object, so if the kind does not match the target's real type, the cast in onRun
     * throws ClassCastException.
     */
    public final Object target;

    public RenderTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onRun() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((G) obj).destroy();
                return;
            case 1:
                ((b_2) obj).destroy();
                return;
            case 2:
                ((c_2) obj).b();
                return;
            case 3: {
                f_2 view = (f_2) obj;
                int q = AdView.q;
                ViewUtilsKt.removeFromParent(view);
                return;
            }
            default: {
                AdView adView = (AdView) obj;
                int q = AdView.q;
                // The inner d container is emptied before the AdView's own children are removed.
                adView.d.removeAllViews();
                adView.removeAllViews();
                return;
            }
        }
    }
}

/*
 * j_2 task that runs one of four operations on an untyped target. The action code given at
 * construction decides both the cast applied to target and the call made on it.
 */
package adview;

import io.bidmachine.rendering.internal.j_2;
import io.bidmachine.rendering.internal.u_2;
import io.bidmachine.util.ViewUtilsKt;

public final class AdViewLifecycleRunnable implements j_2{
    public final int action;
    public final Object target;

    /**
     * The caller must pass a target whose class fits the action; otherwise onRun throws
     * ClassCastException.
     */
    public AdViewLifecycleRunnable(Object target, int action){
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onRun() {
        switch (action) {
            case 0: {
                // Action 0 passes the target, as an f_2, to ViewUtilsKt.removeFromParent.
                ViewUtilsKt.removeFromParent((io.bidmachine.rendering.internal.view.f_2) this.target);
                break;
            }
            case 1: {
                ((io.bidmachine.rendering.internal.controller.c_2) this.target).a();
                break;
            }
            case 2: {
                ((io.bidmachine.rendering.internal.c_2) this.target).a();
                break;
            }
            // Any action outside 0 to 2, negatives included, treats the target as a u_2 and
            // destroys it.
            default: {
                ((u_2) this.target).destroy();
            }
        }
    }
}

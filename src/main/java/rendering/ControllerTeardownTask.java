/*
 * Runs a single call on an internal.b target: c() for kind 0, e() for kind 1, and destroy() for
 * anything else.
 */
package rendering;

public final class ControllerTeardownTask implements io.bidmachine.rendering.internal.j_2 {
    /**
     * Every value other than 0 and 1 falls through to destroy(), so an unexpected kind tears the
     * target down.
     */
    public final int kind;
    public final io.bidmachine.rendering.internal.b target;

    public ControllerTeardownTask(io.bidmachine.rendering.internal.b target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
            case 0: {
                // Reading the companion makes sure the controller class is initialized.
                io.bidmachine.rendering.internal.controller.h_2.d_2 companion = io.bidmachine.rendering.internal.controller.h_2.u;
                this.target.c();
                return;
            }
            case 1: {
                io.bidmachine.rendering.internal.controller.h_2.d_2 companion = io.bidmachine.rendering.internal.controller.h_2.u;
                this.target.e();
                return;
            }
            default:
                this.target.destroy();
                return;
        }
    }
}

/*
 * Completes an animation step for an e_2 phase controller, with kind choosing what happens. For
 * kind 0 it calls c() on the phase controller and then replays two flags from controller state f.
 * For any other kind it logs through k_2.b with the controller's tag, removes the phase controller
 * from controller.g through a kind 3 ControllerCallback, and then passes it to controller.c.
 */
package rendering;

import io.bidmachine.util.Tag;
import io.bidmachine.util.Utils;

public final class ControllerPhaseTask implements io.bidmachine.rendering.internal.j_2 {
    // 0 runs after a phase controller appeared, anything else removes and destroys it.
    public final int kind;
    public final io.bidmachine.rendering.internal.controller.b controller;
    public final io.bidmachine.rendering.internal.controller.e_2 listener;

    public ControllerPhaseTask(io.bidmachine.rendering.internal.controller.b controller,
            io.bidmachine.rendering.internal.controller.e_2 listener, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onRun() {
        switch (this.kind) {
            case 0: {
                io.bidmachine.rendering.internal.controller.e_2 listener = this.listener;
                listener.c();
                io.bidmachine.rendering.internal.state.a_2 state = this.controller.f;
                // h() and p() are checked separately, so when both hold the phase controller
                // receives a(true) and then a(false), in that order.
                if (state.h()) {
                    listener.a(true);
                }
                if (state.p()) {
                    listener.a(false);
                }
                return;
            }
            default: {
                io.bidmachine.rendering.internal.controller.b controller = this.controller;
                Tag tag = controller.a;
                Object[] args = new Object[1];
                io.bidmachine.rendering.internal.controller.e_2 listener = this.listener;
                args[0] = listener;
                io.bidmachine.rendering.internal.k_2.b(tag, "removeAndDestroyAdPhaseController (%s)", args);
                // Removal from controller.g happens before controller.c receives the phase
                // controller.
                Utils.ifNotNull(listener, new ControllerCallback(controller, 3));
                controller.c(listener);
                return;
            }
        }
    }
}

/*
 * Passes view callbacks on to controller b's d, with two of them gated by the controller's state
 * f.
 */
package rendering;

import io.bidmachine.rendering.model.BrokenCreativeEvent;

public final class ControllerEventListener implements io.bidmachine.rendering.internal.view.f_2.c_2 {
    public final io.bidmachine.rendering.internal.controller.b controller;

    public ControllerEventListener(io.bidmachine.rendering.internal.controller.b controller) {
        this.controller = controller;
    }

    @Override
    public final void a() {
        this.controller.d.h();
    }

    @Override
    public final void a(BrokenCreativeEvent brokenCreativeEvent) {
        io.bidmachine.rendering.internal.controller.b controller = this.controller;
        // A broken creative event is passed on only while f.j() returns false.
        if (!controller.f.j()) {
            controller.d.a(brokenCreativeEvent);
        }
    }

    @Override
    public final void onLoaded() {
        io.bidmachine.rendering.internal.controller.b controller = this.controller;
        // d.b(controller) runs only when f.a(true) returns true, so any onLoaded call that gets
        // false is dropped.
        if (controller.f.a(true)) {
            controller.d.b(controller);
        }
    }
}

/*
 * Listener variant that, after the base failure and expiry steps, calls the controller's
 * two-argument a. It passes the element cast to b_2, together with controller.m().
 */
package adview;

import io.bidmachine.rendering.internal.adform.a_2;
import io.bidmachine.rendering.internal.b_2;
import io.bidmachine.rendering.internal.controller.f_2;
import io.bidmachine.util.Error;

public final class ShowAdElementListener extends BaseAdElementListener {
    public final f_2 controller;

    public ShowAdElementListener(f_2 controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public final void a(a_2 adElement, Error error) {
        super.a(adElement, error);
        f_2 controller = this.controller;
        // The cast needs the element to be a b_2; any other a_2 type throws ClassCastException
        // here.
        controller.a((b_2) adElement, controller.m());
    }

    @Override
    public final void c(a_2 adElement, Error error) {
        super.c(adElement, error);
        f_2 controller = this.controller;
        controller.a((b_2) adElement, controller.m());
    }

    @Override
    public final void onElementReady(a_2 adElement) {
        // After a failed L() check, the failure path runs and the method still goes on to the
        // emptiness check below, so z can also fire in the same call.
        if (!adElement.L()) {
            a(adElement, new Error("Failed to setup ad element (" + adElement + ")"));
        }
        f_2 controller = this.controller;
        if (f_2.f(controller).isEmpty()) {
            controller.z();
        }
    }
}

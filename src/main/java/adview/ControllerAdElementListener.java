/*
 * Listener variant that runs the base handling first and then adds more. Failures and expiry also
 * go to the controller's one-argument a. Failed, expired and shown elements are passed to a on the
 * object returned by controller.g(). It keeps its own reference to the same controller the base
 * holds.
 */
package adview;

import io.bidmachine.rendering.internal.adform.a_2;
import io.bidmachine.rendering.internal.controller.f_2;
import io.bidmachine.util.Error;

public final class ControllerAdElementListener extends BaseAdElementListener {
    public final f_2 controller;

    public ControllerAdElementListener(f_2 controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public final void a(a_2 adElement, Error error) {
        super.a(adElement, error);
        this.controller.a(error);
        this.controller.g().a(adElement);
    }

    @Override
    public final void c(a_2 adElement, Error error) {
        super.c(adElement, error);
        this.controller.a(error);
        this.controller.g().a(adElement);
    }

    @Override
    public final void onElementReady(a_2 adElement) {
        // An element that fails its L() check is sent down the full failure path, and the method
        // returns before the readiness check.
        if (!adElement.L()) {
            a(adElement, new Error("Failed to setup ad element (" + adElement + ")"));
            return;
        }
        f_2 controller = this.controller;
        // z is called only when nothing remains in the f_2.f collection.
        if (f_2.f(controller).isEmpty()) {
            controller.z();
        }
    }

    @Override
    public final void a(a_2 adElement) {
        super.a(adElement);
        this.controller.g().a(adElement);
    }
}

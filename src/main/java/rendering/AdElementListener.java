/*
 * Relays ad element lifecycle callbacks first to the base listener and then to an h_2 controller,
 * with the follow-up picked by kind. On load, the element goes through the controller's a setup
 * check, and a failed check is sent back into onElementLoadFailed, so setup failures and load
 * failures end up on the same path. After a load, controller.t() is called once d(controller) is
 * empty. Failures go either to controller.a(error) and e().a, or to controller.a with k(),
 * depending on kind.
 */
package rendering;

import adelement.BaseAdElementListener;

public final class AdElementListener extends BaseAdElementListener {
    /**
     * Every callback branches on this value: 0 takes the first path and any other value takes the
     * default path.
     */
    public final int kind;
    public final io.bidmachine.rendering.internal.controller.h_2 controller;

    public AdElementListener(io.bidmachine.rendering.internal.controller.h_2 controller, int kind) {
        super(controller);
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onElementFinished(io.bidmachine.rendering.internal.adform.a_2 adElement) {
        switch (this.kind) {
            case 0:
                // Throws NullPointerException for a null element before the superclass sees it,
                // but only for kind 0.
                adElement.getClass();
                super.onElementFinished(adElement);
                this.controller.e().a(adElement);
                return;
            default:
                super.onElementFinished(adElement);
                return;
        }
    }

    @Override
    public final void onElementLoaded(io.bidmachine.rendering.internal.adform.a_2 adElement) {
        adElement.getClass();
        switch (this.kind) {
            case 0: {
                super.onElementLoaded(adElement);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // Kind 0 calls the static a with false, 2 and null, and reaches t() only when that
                // call returns true and d(controller) is empty, so a failed setup never calls t().
                if (!io.bidmachine.rendering.internal.controller.h_2.a(controller, adElement, false, 2, null)) {
                    onElementLoadFailed(adElement, new io.bidmachine.rendering.model.Error("Failed to setup ad element (" + adElement + ')'));
                } else if (io.bidmachine.rendering.internal.controller.h_2.d(controller).isEmpty()) {
                    controller.t();
                }
                return;
            }
            default: {
                super.onElementLoaded(adElement);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // Unlike kind 0, the emptiness check below runs even after a failed setup, so t()
                // can still be called once d(controller) is empty.
                if (!controller.a(adElement, true)) {
                    onElementLoadFailed(adElement, new io.bidmachine.rendering.model.Error("Failed to setup ad element (" + adElement + ')'));
                }
                if (io.bidmachine.rendering.internal.controller.h_2.d(controller).isEmpty()) {
                    controller.t();
                }
                return;
            }
        }
    }

    @Override
    public final void onElementFailed(io.bidmachine.rendering.internal.adform.a_2 adElement,
            io.bidmachine.rendering.model.Error error) {
        adElement.getClass();
        error.getClass();
        switch (this.kind) {
            case 0: {
                super.onElementFailed(adElement, error);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // For kind 0 the error goes to the controller before the element is passed to
                // e().a.
                controller.a(error);
                controller.e().a(adElement);
                return;
            }
            default: {
                super.onElementFailed(adElement, error);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // The element is cast to internal.b, so an element of another type throws
                // ClassCastException here, after the superclass has already been told.
                controller.a((io.bidmachine.rendering.internal.b) adElement, controller.k());
                return;
            }
        }
    }

    @Override
    public final void onElementLoadFailed(io.bidmachine.rendering.internal.adform.a_2 adElement,
            io.bidmachine.rendering.model.Error error) {
        adElement.getClass();
        error.getClass();
        switch (this.kind) {
            case 0: {
                super.onElementLoadFailed(adElement, error);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // Handles kind 0 the same way as onElementFailed: the error goes to the controller
                // first, then the element goes to e().a.
                controller.a(error);
                controller.e().a(adElement);
                return;
            }
            default: {
                super.onElementLoadFailed(adElement, error);
                io.bidmachine.rendering.internal.controller.h_2 controller = this.controller;
                // Same cast and k() hand-off as in onElementFailed.
                controller.a((io.bidmachine.rendering.internal.b) adElement, controller.k());
                return;
            }
        }
    }
}

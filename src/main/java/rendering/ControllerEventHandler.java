/*
 * Forwards event handler calls to phase objects. a() and d() use controller.n() and skip the call
 * when it returns null. The Integer variants and o() use the inherited n() with no null check.
 */
package rendering;

import io.bidmachine.rendering.internal.u_2;

public final class ControllerEventHandler extends u_2 {
    public final io.bidmachine.rendering.internal.controller.h_2 controller;

    public ControllerEventHandler(io.bidmachine.rendering.internal.controller.h_2 controller,
            io.bidmachine.rendering.internal.event.b eventListener) {
        super(eventListener);
        // Throws NullPointerException for a null listener, but only after the superclass
        // constructor has already received it.
        eventListener.getClass();
        this.controller = controller;
    }

    @Override
    public final void a() {
        io.bidmachine.rendering.internal.controller.g_2 current = this.controller.n();
        if (current != null) {
            current.a();
        }
    }

    @Override
    public final void a(Integer num) {
        n().a(num);
    }

    @Override
    public final void b(Integer num) {
        n().b(num);
    }

    @Override
    public final void d() {
        io.bidmachine.rendering.internal.controller.g_2 current = this.controller.n();
        if (current != null) {
            current.d();
        }
    }

    @Override
    public final String o() {
        // Returns whatever g() of the inherited n() gives.
        return n().g();
    }
}

/*
 * Shared handling of ad element callbacks for one controller. Each callback writes a log line
 * through t_2, using the controller's f_2.i value. Load, fail and finish events remove the element
 * from two collections reached through f_2.f and f_2.j. Only the first successful load is
 * accepted; it leaves the f_2.f collection and goes to the subclass's onElementReady. Load
 * failure, expiry and commit-visible all end in finishElement, which calls the controller's y once
 * the f_2.j collection is empty.
 */
package adview;

import io.bidmachine.rendering.internal.adform.a_2;
import io.bidmachine.rendering.internal.adform.c_2;
import io.bidmachine.rendering.internal.controller.f_2;
import io.bidmachine.rendering.internal.controller.h_2;
import io.bidmachine.rendering.internal.t_2;
import io.bidmachine.util.Error;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdElementListener implements c_2 {
    public final f_2 controller;
    /**
     * Guards b so that only the first load callback is handled. It is never reset, so every later
     * load on this listener is ignored.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public BaseAdElementListener(f_2 controller) {
        this.controller = controller;
    }

    @Override
    public void a(a_2 adElement, Error error) {
        // Failure path in order: log, remove from the f_2.f collection, report to controller.a,
        // then finish. The controller therefore sees the error before y can fire.
        t_2.a(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormFailToLoad - " + error);
        f_2.f(this.controller).remove(adElement);
        this.controller.a(adElement, error);
        finishElement(adElement);
    }

    @Override
    public final void b(a_2 adElement) {
        // compareAndSet makes this one-shot even across threads. A second call, for the same or
        // another element, returns without logging.
        if (!this.loaded.compareAndSet(false, true)) {
            return;
        }
        t_2.b(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormLoaded");
        f_2.f(this.controller).remove(adElement);
        onElementReady(adElement);
    }

    /**
     * Called at most once per listener, with the first element whose load was accepted.
     */
    public abstract void onElementReady(a_2 adElement);

    @Override
    public void c(a_2 adElement, Error error) {
        t_2.a(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormExpired - " + error);
        finishElement(adElement);
    }

    @Override
    public final void d(a_2 adElement) {
        t_2.b(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormExpandLoadFailed");
        // controller.r() may return null, in which case the expand-failure notice goes nowhere.
        h_2 callback = this.controller.r();
        if (callback != null) {
            callback.e();
        }
    }

    @Override
    public final void e(a_2 adElement) {
        t_2.b(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormCommitVisible");
        finishElement(adElement);
    }

    // Notifies the controller once no pending elements are left.
    public final void finishElement(a_2 adElement) {
        f_2.j(this.controller).remove(adElement);
        // remove does nothing for an absent element, but the emptiness check still runs, so y is
        // called on every finish while the collection is empty.
        if (f_2.j(this.controller).isEmpty()) {
            this.controller.y();
        }
    }

    @Override
    public final void c(a_2 adElement) {
        t_2.b(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormExpandLoadStart");
        h_2 callback = this.controller.r();
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public void a(a_2 adElement) {
        // Shown events are only logged here; subclasses add their own handling after calling
        // super.
        t_2.b(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormShown");
    }

    @Override
    public final void b(a_2 adElement, Error error) {
        // Show failures are only logged. The element is not finished and the controller is not
        // told.
        t_2.a(f_2.i(this.controller), "AdElement (" + adElement + ") - onAdFormFailToShow - " + error);
    }
}

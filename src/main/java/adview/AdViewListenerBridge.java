/*
 * Adapter that receives callbacks from the c_2 controller interface and from viewability tracking,
 * and passes each one to a matching static accessor on AdView. It holds the AdView only through a
 * weak reference, so once the view has been garbage-collected every callback does nothing. Each
 * method reads the reference once into a local, so the null check and the forwarded call act on
 * the same object. Several overloads share one-letter names and differ only by parameter type, so
 * the parameter type, not the name, tells which event a method handles.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.controller.a_2;
import io.bidmachine.rendering.internal.controller.c_2;
import io.bidmachine.rendering.internal.controller.e_2;
import io.bidmachine.rendering.internal.view.f_2;
import io.bidmachine.rendering.model.BrokenCreativeEvent;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.util.SystemComponent;
import io.bidmachine.util.viewabilityhandler.ViewabilityHandlerListener;
import io.bidmachine.util.viewabilitytracker.model.ActionEvent;

import java.lang.ref.WeakReference;

public final class AdViewListenerBridge implements c_2, ViewabilityHandlerListener {

    /**
     * get() returns null after the AdView has been collected, and every method checks for that
     * before forwarding.
     */
    public final WeakReference<AdView> viewRef;

    public AdViewListenerBridge(AdView view, int type) {
        this.viewRef = new WeakReference<AdView>(view);
    }

    /**
     * Load failure for an a_2: the a_2 argument is ignored and only the error is passed on.
     */
    @Override
    public final void a(a_2 a_2, io.bidmachine.rendering.model.Error error) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onAdFailToLoad(view, error);
        }
    }

    @Override
    public final void b(a_2 a_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onAdLoaded(view);
        }
    }

    @Override
    public final void c(a_2 a_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$notifyAdShown(view);
        }
    }

    @Override
    public final void e() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$showLoadingView(view);
        }
    }

    @Override
    public final void f() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$hideLoadingView(view);
        }
    }

    @Override
    public final void g() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onPreparingForShowStarted(view);
        }
    }

    /**
     * A timeout is handled in two steps: a fail-to-show report with a message built here, then a
     * close of the view.
     */
    @Override
    public final void h() {
        AdView view = viewRef.get();
        if (view != null) {
            io.bidmachine.rendering.model.Error error =
                    new io.bidmachine.rendering.model.Error("Ad loading timeout after display");
            AdView._access$notifyAdFailToShow(view, error);
            AdView._access$close(view);
        }
    }

    @Override
    public final void onViewabilityChanged(boolean isVisible) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onViewabilityChanged(view, isVisible);
        }
    }

    /**
     * Unlike the other callbacks, this calls the view's own method a directly instead of a static
     * accessor, and passes the util Error type rather than the rendering model Error.
     */
    @Override
    public final void onViewabilityError(ActionEvent actionEvent, io.bidmachine.util.Error error) {
        AdView view = viewRef.get();
        if (view != null) {
            view.a(actionEvent, error);
        }
    }

    @Override
    public final void onViewabilityEvent(ActionEvent actionEvent) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onViewabilityEvent(view, actionEvent);
        }
    }

    @Override
    public final void onViewabilityTracked() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onViewabilityShown(view);
        }
    }

    /**
     * a(f_2), b(f_2) and c(f_2) show, hide and remove the placeholder for the given f_2. The
     * overloads with no parameters handle close, collapse and expand instead.
     */
    @Override
    public final void b(f_2 f_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$hidePlaceholder(view, f_2);
        }
    }

    @Override
    public final void c(f_2 f_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$removePlaceholder(view, f_2);
        }
    }

    /**
     * b() calls the view's public collapse, while c() goes through the expand accessor.
     */
    @Override
    public final void b() {
        AdView view = viewRef.get();
        if (view != null) {
            view.collapse();
        }
    }

    @Override
    public final void c() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$expand(view);
        }
    }

    /**
     * a(a_2) is the expiry callback, separate from b(a_2) for loaded and c(a_2) for shown.
     */
    @Override
    public final void a(a_2 a_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$notifyAdExpired(view);
        }
    }

    @Override
    public final void a(e_2 e_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onPreparingForShowComplete(view, e_2);
        }
    }

    /**
     * The e_2 is dropped here, while the success path in a(e_2) passes it on.
     */
    @Override
    public final void a(e_2 e_2, io.bidmachine.rendering.model.Error error) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onPreparingForShowFail(view, error);
        }
    }

    @Override
    public final void a(f_2 f_2) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$showPlaceholder(view, f_2);
        }
    }

    @Override
    public final void a(SystemComponent component) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$notifyAdClicked(view, component);
        }
    }

    /**
     * a() closes the view, the same close step that h() runs after its failure report.
     */
    @Override
    public final void a() {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$close(view);
        }
    }

    @Override
    public final void a(PrivacySheetParams params) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$onOpenPrivacySheet(view, params);
        }
    }

    @Override
    public final void a(BrokenCreativeEvent brokenCreativeEvent) {
        AdView view = viewRef.get();
        if (view != null) {
            AdView._access$notifyBrokenCreativeEvent(view, brokenCreativeEvent);
        }
    }
}

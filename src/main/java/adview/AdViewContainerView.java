/*
 * Holds an AdView inside a bare View and passes this wrapper's own window detach on to that
 * AdView's internal detach handler.
 */
package adview;

import android.content.Context;
import android.view.View;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewContainerView extends View {
    public final AdView view;

    public AdViewContainerView(AdView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdView._access$onDetachedFromWindowInternal(this.view);
    }
}

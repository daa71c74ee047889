/*
 * Handles clicks on a UCCookiesView using the kind given at construction. Kind 0 calls the view's
 * i method, and any other kind calls onDismiss on the view's v field.
 */
package consent;

import android.view.View;

import com.usercentrics.sdk.ui.components.cookie.UCCookiesView;

public final class CookiesViewClickListener implements View.OnClickListener {
    public final int kind;

    public final UCCookiesView view;

    public CookiesViewClickListener(final UCCookiesView view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {

        // Reads the static field E and discards the value.
        int ignored = UCCookiesView.E;

        if(kind != 0) {
            view.v.onDismiss();
        }

        else {
            view.i();
        }

    }

}

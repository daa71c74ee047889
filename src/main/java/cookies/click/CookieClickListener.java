/*
 * Handles clicks for a UCCookiesView, with action choosing the reaction: 0 calls the view's i(),
 * and any other value calls onDismiss on its v.
 */
package cookies.click;

import android.view.View;

import com.usercentrics.sdk.ui.components.cookie.UCCookiesView;

public final class CookieClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one listener always takes the same branch.
     */
    public final int action;
    public final UCCookiesView view;

    public CookieClickListener(UCCookiesView uCCookiesView, int i) {
        this.action = i;
        this.view = uCCookiesView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        UCCookiesView uCCookiesView = this.view;
        switch (i) {
            case 0:
                int i2 = UCCookiesView.E;
                uCCookiesView.i();
                return;
            default:
                int i3 = UCCookiesView.E;
                uCCookiesView.v.onDismiss();
                return;
        }
    }
}

/*
 * A click listener on a UCSDKView. Kind 0 calls onDismiss on the view's v field, and any other
 * kind calls the view's i() method.
 */
package app.consent.view;

import android.view.View;

import com.usercentrics.sdk.ui.components.sdk.UCSDKView;

public final class UcsdkClickListener implements View.OnClickListener {
    public final int kind;
    public final UCSDKView view;

    public UcsdkClickListener(UCSDKView ucsdkView, int i) {
        this.kind = i;
        this.view = ucsdkView;
    }

    @Override
    public final void onClick(View view) {
        // The click target passed in is ignored; only the UCSDKView captured at construction is
        // acted on.
        int i = this.kind;
        UCSDKView sdkView = this.view;
        switch (i) {
            case 0: {
                int ignored = UCSDKView.E;
                sdkView.v.onDismiss();
                return;
            }
            default: {
                int ignored = UCSDKView.E;
                sdkView.i();
                return;
            }
        }
    }
}

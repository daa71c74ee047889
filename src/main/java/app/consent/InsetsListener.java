/*
 * A window-insets listener that hands each call to one of two static helpers, chosen by kind, and
 * returns whatever insets that helper produces.
 */
package app.consent;

import android.view.View;
import android.view.WindowInsets;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.usercentrics.sdk.PredefinedUIAlertDialogFactory;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Kind 0 goes to PredefinedUIAlertDialogFactory.a; every other value goes to
        // TestSuiteActivity.j.
        switch (kind) {
            case 0:
                return PredefinedUIAlertDialogFactory.a(view, windowInsets);
            default:
                return TestSuiteActivity.j(view, windowInsets);
        }
    }
}

/*
 * Keeps an activity and its WindowManager for a loading view. It reports night mode from the
 * activity's configuration and hides the view by running a zzau on the UI thread.
 */
package hsdp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.play.core.hsdp.service.zzau;

public final class LoadingPanel {
    public final Activity activity;
    public final WindowManager windowManager;
    public View loadingView = null;

    public LoadingPanel(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public final boolean isDarkMode() {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // Masking keeps only the night bits, so other uiMode flags do not affect the result.
        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    public final void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = loadingView;
        // With no loading view set, it returns without posting anything to the UI thread.
        if (view == null) {
            return;
        }

        activity.runOnUiThread(new zzau(this, view));
    }
}

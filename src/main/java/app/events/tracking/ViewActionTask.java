/*
 * Runs one of three actions on a view, chosen by mode: 0 reports a WebView's original URL for
 * request tracking, 1 shows the soft keyboard for the view, and any other value turns on nested
 * scrolling.
 */
package app.events.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.tiktok.appevents.edp.EDPConfig;
import com.tiktok.appevents.edp.TTEDPEventTrack;

public final class ViewActionTask implements Runnable {


    public final int mode;
    public final View view;

    public ViewActionTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                try {
                    // Runs only when webview request tracking is enabled, and skips null or empty
                    // URLs. Any error, including a view that is not a WebView, is swallowed.
                    if (EDPConfig.enable_webview_request_track) {
                        String url = ((WebView)view).getOriginalUrl();
                        if ( !TextUtils.isEmpty(url) ) {
                            TTEDPEventTrack.trackWebviewRequest(url);
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            case 1: {
                InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. Unlike mode 0, this branch has no
                // try, so errors propagate.
                imm.showSoftInput(view, 1);
                break;
            }
            default: {
                view.setNestedScrollingEnabled(true);
            }
        }
    }
}

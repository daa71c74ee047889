/*
 * Runnable that holds a host and a web view and, when run, passes both to one of three static x_2
 * methods. Which method is called depends on the mode fixed at construction.
 */
package webview;

import android.webkit.WebView;

import com.vungle.ads.internal.ui.x_2;

public final class WebViewTask implements Runnable {

    // Selects which of the host's web view callbacks is run.
    public final int mode;
    public final x_2 host;
    public final WebView webView;

    public WebViewTask(x_2 vungleUiTask, WebView webView, int i) {
        this.mode = i;
        this.host = vungleUiTask;
        this.webView = webView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        x_2 vungleUiTask = this.host;
        WebView webView = this.webView;
        // Mode 0 calls x_2.b and mode 1 calls x_2.c. Any other value, including a negative one,
        // falls through to x_2.a.
        switch (i) {
            case 0:
                x_2.b(vungleUiTask, webView);
                break;
            case 1:
                x_2.c(vungleUiTask, webView);
                break;
            default:
                x_2.a(vungleUiTask, webView);
                break;
        }
    }
}

/*
 * Sends JavaScript to an MRAID web view through its controller's injectJs, either to fire a
 * nativeStorage event or to report an internal error. isViewUnusable checks the view and the
 * required strings first and reports the error itself when a check fails, so callers can just
 * return on true.
 */
package mraid.util;

import android.text.TextUtils;

import io.bidmachine.iab.mraid.MraidWebView;
import io.bidmachine.iab.mraid.MraidWebViewController;
import io.bidmachine.iab.utils.Base32;
import text.MessageFormat;

public abstract class MraidUtils {
    public static final Base32 base32 = new Base32();

    public static void reportInternalError(MraidWebView mraidWebView) {
        MraidWebViewController controller;
        // Does nothing for a null view or for a view without a controller.
        if (mraidWebView != null && (controller = mraidWebView.getController()) != null) {
            controller.injectJs("nativeStorage.fireErrorEvent('internal error');");
        }
    }

    public static void fireEvent(MraidWebView mraidWebView, String str, String str2, String str3) {
        MraidWebViewController controller = mraidWebView.getController();
        if (controller == null) {
            return;
        }
        // Calls the nativeStorage function named by str, with str2 and str3 as double-quoted
        // string arguments.
        controller.injectJs(MessageFormat.builderOf("nativeStorage.", str, "(\"", str2, "\", \"").append(str3).append("\");").toString());
    }

    public static boolean isViewUnusable(MraidWebView mraidWebView, String... strArr) {
        if (mraidWebView == null || mraidWebView.isDestroyed() || mraidWebView.getContext() == null) {
            reportInternalError(mraidWebView);
            return true;
        }
        for (String str : strArr) {
            // TextUtils.isEmpty treats null as empty, so a null or "" argument fails; with no
            // strings, only the view is checked.
            if (TextUtils.isEmpty(str)) {
                reportInternalError(mraidWebView);
                return true;
            }
        }
        return false;
    }
}

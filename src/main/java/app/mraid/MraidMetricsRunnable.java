/*
 * Runs the MRAID web view's screen-metrics update when posted. Every index value leads to the same
 * update call, so the index chosen at construction does not change the outcome.
 */
package app.mraid;

import io.bidmachine.iab.mraid.MraidWebView;

public final class MraidMetricsRunnable implements Runnable {
    /**
     * Only selects a switch branch, and every branch performs the same update.
     */
    public final int index;
    public final MraidWebView webView;

    public MraidMetricsRunnable(MraidWebView mraidWebView, int index) {
        this.index = index;
        this.webView = mraidWebView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.index;
        MraidWebView mraidWebView = this.webView;
        switch (index) {
            case 0:
                MraidWebView.Companion companion = MraidWebView.Companion;
                mraidWebView.updateMraidScreenMetrics$bidmachine_android_sdk_bb_3_8_0();
                return;
            default:
                MraidWebView.Companion companion2 = MraidWebView.Companion;
                mraidWebView.updateMraidScreenMetrics$bidmachine_android_sdk_bb_3_8_0();
                return;
        }
    }
}

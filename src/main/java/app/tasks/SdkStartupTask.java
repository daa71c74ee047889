/*
 * Bundles many unrelated startup and lifecycle calls into one Runnable whose only state is taskId,
 * so any of them can be posted to an executor or handler. run dispatches on taskId to a single
 * static call or, for task 2, a network fetch of the debug-mode setting. The callees get no
 * arguments from the task, so whatever they need must already be available to them.
 */
package app.tasks;

import com.applovin.impl.t7_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Gm;
import com.inmobi.media.Mm;
import com.inmobi.media.X3;
import com.inmobi.media.Y5;
import com.inmobi.media.hj;
import com.inmobi.media.rk_2;
import com.mbridge.msdk.config.component.common.util.d_2;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;
import com.tiktok.appevents.TTCrashHandler;
import com.tiktok.appevents.f_2;
import com.tiktok.appevents.o_2;
import com.tiktok.util.HttpRequestUtil;
import com.tiktok.util.JSON;
import com.tiktok.util.UrlConst;
import com.vungle.ads.internal.AnalyticsClient;

import io.bidmachine.AdRequest;
import io.bidmachine.SessionManager;
import io.bidmachine.z2_2;

import org.json.JSONObject;

/**
 * Runs one of several SDK startup callbacks; {@code taskId} selects which one.
 */
public final class SdkStartupTask implements Runnable {
    public final int taskId;

    /**
     * The logger argument is not stored; this constructor only fixes taskId at 4, which calls
     * TTAppEventLogger.b.
     */
    public SdkStartupTask(TTAppEventLogger target) {
        this.taskId = 4;
    }

    public SdkStartupTask(int taskId) {
        this.taskId = taskId;
    }

    private final void noOp() {}

    @Override
    public final void run() {
        // Values 0 to 23 each run one branch; any other taskId matches no case, and run returns
        // without doing anything.
        switch (this.taskId) {
            case 0:
                AnalyticsClient.a();
                break;
            case 1:
                t7_2.c();
                break;
            case 2:
                // Fetches the debug-mode setting and applies it.
                if (!z2_2.b) {
                    JSONObject data = null;
                    try {
                        JSONObject payload = o_2.a();
                        String body = payload.toString();
                        // Posts the serialized payload to the debug-mode URL with o_2.h; a null or
                        // non-OK response leaves data null.
                        HttpRequestUtil.HttpResponse response = HttpRequestUtil.doPost(UrlConst.getDebugModeUrl(), o_2.h, body, false);
                        if (response != null && response.isOK()) {
                            data = JSON.getJsonObject(response.body, "data");
                        }
                    } catch (Throwable ignored) {
                    }
                    // Every exception above is swallowed, so data is null here whenever building,
                    // sending or parsing the request failed.
                    try {
                        // For example, data of {"enable_debug_mode": true} sets the flag and
                        // enables debug mode, while a failed request leaves the flag false so a
                        // later run retries.
                        z2_2.b = data != null && data.has("enable_debug_mode");
                        if (JSON.getBoolean(data, "enable_debug_mode", false)) {
                            TikTokBusinessSdk.enableDebugMode();
                        } else {
                            TikTokBusinessSdk.disableDebugMode();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 3:
                TTCrashHandler.initCrashReporter();
                break;
            case 4:
                TTAppEventLogger.b();
                break;
            case 5:
                TTCrashHandler.persistToFile();
                break;
            case 6:
                int loggerValue = TTAppEventLogger.m;
                f_2.b(null);
                break;
            case 7:
                Gm.b();
                break;
            case 8:
                Mm.d();
                break;
            case 9:
                X3.a();
                break;
            case 10:
                Y5.H();
                break;
            case 11:
                Y5.F();
                break;
            case 12:
                Y5.N();
                break;
            case 13:
                Y5.J();
                break;
            case 14:
                Y5.P();
                break;
            case 15:
                Y5.L();
                break;
            case 16:
                hj.c();
                break;
            case 17:
                rk_2.b();
                break;
            case 18:
                AdRequest.j();
                break;
            case 19:
                AdRequest.e();
                break;
            case 20:
                try {
                    SessionManager.get().resume();
                    break;
                } catch (Throwable ignored) {
                    // A failure in SessionManager.get or resume is swallowed; returning here ends
                    // run just as break would, since nothing follows the switch.
                    return;
                }
            case 21:
                try {
                    SessionManager.get().pause();
                    break;
                } catch (Throwable ignored) {
                    // Same handling as resume: a failure is ignored and run ends.
                    return;
                }
            case 22:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            case 23:
                d_2.d();
                break;
        }
    }
}

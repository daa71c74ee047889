// Stand-in for LevelPlay's LevelPlay entry class, written for this project (the LevelPlay SDK
// loads nothing without its ad servers). init answers on the main looper, with success unless
// LevelPlayStandIn.failInit says otherwise; impression-data listeners are kept and called when a
// stand-in ad is paid for; consent and metadata are recorded for LevelPlayStandIn to report.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LevelPlay {
    static final List<LevelPlayImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
        LevelPlayStandIn.recordInit(initRequest);
        final String failure = LevelPlayStandIn.initFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onInitFailed(new LevelPlayInitError(failure));
            } else {
                listener.onInitSuccess(new LevelPlayConfiguration());
            }
        });
    }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        if (!impressionListeners.contains(listener)) {
            impressionListeners.add(listener);
        }
    }

    public static void removeImpressionDataListener(LevelPlayImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    public static void setConsent(boolean consent) {
        LevelPlayStandIn.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        LevelPlayStandIn.metaData.put(key, value);
    }
}

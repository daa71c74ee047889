/*
 * Holds one of two deferred actions, selected by which constructor built it. The activity
 * constructor (type 0) checks that the activity is neither finishing nor destroyed. It then queues
 * page-show and click-tracking work as PageShowRunnables on the event logger, each gated by config
 * switches and each wrapped so failures are ignored. The other constructor (type 1) reuses the
 * same fields for an unrelated callback, forwarding a relationship validation result with the Uri
 * in activity and the Bundle in view.
 */
package app.events.tracking;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.edp.EDPConfig;
import com.tiktok.appevents.edp.TTEDPEventTrack;

import java.lang.ref.WeakReference;

public final class PageTrackRunnable implements Runnable {
    public final int type;
    public final Object activity;
    public final int relation;
    public final Object target;
    public final boolean result;
    public final Object view;

    public PageTrackRunnable(androidx.browser.customtabs.h_2 target, int relation, Uri activity, boolean result, Bundle view) {
        this.type = 1;
        this.target = target;
        this.relation = relation;
        this.activity = activity;
        this.result = result;
        this.view = view;
    }


    public PageTrackRunnable(Activity activity, int relation, boolean result, View view, WeakReference target) {
        this.type = 0;
        this.activity = activity;
        this.relation = relation;
        this.result = result;
        this.view = view;
        this.target = target;
    }



    @Override
    public final void run() {

        switch (this.type) {
            case 0:

                boolean isFinishing = ((Activity) activity).isFinishing();
                if (!isFinishing && !((Activity) activity).isDestroyed()) {
                    try {
                        if (EDPConfig.enable_sdk && EDPConfig.enable_page_show_track) {
                            // While a page-show send is in progress, run() returns here, so the
                            // click-tracking step below is skipped as well.
                            if (TTEDPEventTrack.pageShowIsSending) {
                                return;
                            } else {
                                TikTokBusinessSdk.getAppEventLogger().addToQ(new PageShowRunnable(this, 0));
                            }
                        }
                    } catch (Throwable th) {
                        // tracking errors are ignored
                    }
                    try {
                        if (EDPConfig.enable_sdk && EDPConfig.enable_click_track) {
                            TikTokBusinessSdk.getAppEventLogger().addToQ(new PageShowRunnable(this, 1));
                        }
                    } catch (Throwable th2) {
                        // tracking errors are ignored
                    }
                }

                return;
            default:
                ((androidx.browser.customtabs.h_2) target).b.onRelationshipValidationResult(relation,(Uri) activity,result, (Bundle) view);
                return;
        }
    }
}

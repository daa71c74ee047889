/*
 * Runs the two halves of a page-tracking pass on data captured in a PageTrackRunnable. Type 0
 * sends a page-show event with the activity's simple class name and two view-hierarchy results;
 * any other type only walks the hierarchy and registers touch handling on the target. Both paths
 * swallow every Throwable. The static pageShowIsSending flag is raised around the send and lowered
 * on success or failure.
 */
package app.events.tracking;

import android.app.Activity;
import android.view.View;

import com.tiktok.appevents.edp.EDPConfig;
import com.tiktok.appevents.edp.TTEDPEventTrack;
import com.tiktok.appevents.edp.TTHierarchyHelper;

import java.lang.ref.WeakReference;

public final class PageShowRunnable implements Runnable {
    public final int type;
    public final PageTrackRunnable task;

    public PageShowRunnable(PageTrackRunnable timerTask, int type) {
        this.type = type;
        this.task =timerTask;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                if (!TTEDPEventTrack.pageShowIsSending) {
                    try {
                        TTEDPEventTrack.pageShowIsSending = true;

                        // task.activity must be an Activity and task.view a View, so only
                        // PageTrackRunnables built by the activity constructor fit. Hierarchy
                        // depth is capped by page_detail_upload_deep_count.
                        TTEDPEventTrack.trackPageShow(((Activity) task.activity).getClass().getSimpleName(),task.relation,task.result
                                ,TTHierarchyHelper.getViewHierarchy(new WeakReference<>((View) task.view)
                                        , EDPConfig.page_detail_upload_deep_count)
                                ,TTHierarchyHelper.getViewHierarchyCountAndRegisterOnTouch(new WeakReference<>((View) task.view),(WeakReference) task.target));

                        TTEDPEventTrack.pageShowIsSending = false;
                    } catch (Throwable th) {
                        // tracking errors are ignored
                        TTEDPEventTrack.pageShowIsSending = false;
                    }
                }
                return;
            default:
                try {
                    TTHierarchyHelper.getViewHierarchyCountAndRegisterOnTouch(new WeakReference<>((View) task.view), (WeakReference) task.target);
                } catch (Throwable th2) {
                    // tracking errors are ignored
                }
                return;
        }
    }
}

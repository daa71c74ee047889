/*
 * Handles child add and remove events for a ViewGroup in one of two modes. Mode 0 registers touch
 * tracking on each newly added child through TTHierarchyHelper and ignores removals. Any other
 * mode wraps a CoordinatorLayout: both events go on to the layout's own hierarchy listener, and a
 * removal first calls the layout's onChildViewsChanged with 2.
 */
package app.events.tracking;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.tiktok.appevents.edp.TTHierarchyHelper;

import java.lang.ref.WeakReference;

public final class HierarchyChangeHandler implements ViewGroup.OnHierarchyChangeListener {

    public final int mode;
    /**
     * A WeakReference, passed through as the parent reference, in mode 0; a CoordinatorLayout in
     * every other mode.
     */
    public final Object holder;

    public HierarchyChangeHandler(Object holder, int mode){
        this.mode = mode;
        this.holder = holder;
    }

    private final void handleChildPair(View parent, View child){
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        switch (mode){
            case 0:{
                // Any failure while registering the new child is swallowed, so adding a view never
                // throws from here.
                try {
                    TTHierarchyHelper.getViewHierarchyCountAndRegisterOnTouch(new WeakReference<View>(view2), (WeakReference)holder);
                } catch (Throwable ignored) {
                }
                break;
            }
            default: {
                final ViewGroup.OnHierarchyChangeListener listener = ((CoordinatorLayout)holder).mOnHierarchyChangeListener;
                // The layout's listener may be null, so the event is forwarded only when one is
                // set.
                if (listener != null) {
                    listener.onChildViewAdded(view, view2);
                }
                break;
            }
        }
    }
    @Override
    public final void onChildViewRemoved(View view, View view2) {
        switch (mode){
            default: {
                CoordinatorLayout coordinatorLayout = ((CoordinatorLayout)holder);
                coordinatorLayout.onChildViewsChanged(2);
                final ViewGroup.OnHierarchyChangeListener listener = coordinatorLayout.mOnHierarchyChangeListener;
                if (listener != null) {
                    listener.onChildViewRemoved(view, view2);
                }
                break;
            }
            case 0:{
                break;
            }
        }
    }
}

/*
 * Consumes every scroll gesture by returning true from onScroll, without acting on it.
 */
package app.mraid;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }
}

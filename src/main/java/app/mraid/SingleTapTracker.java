/*
 * Records when and where the latest single tap happened, for other code to read later; nothing
 * here resets the flag once it is set.
 */
package app.mraid;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import io.bidmachine.util.UiUtilsKt;

public final class SingleTapTracker extends GestureDetector.SimpleOnGestureListener {
    public volatile Point lastTapPoint;
    public volatile long lastTapTimeMillis;
    public boolean singleTapDetected;

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.singleTapDetected = true;
        this.lastTapTimeMillis = System.currentTimeMillis();
        // Raw screen coordinates, truncated to int; null for events UiUtilsKt does not count as
        // real.
        this.lastTapPoint = UiUtilsKt.isRealMotionEvent(motionEvent) ? new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY()) : null;
        return super.onSingleTapUp(motionEvent);
    }
}

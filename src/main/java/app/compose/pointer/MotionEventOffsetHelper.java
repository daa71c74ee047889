/*
 * Packs a pointer's raw coordinates from a MotionEvent into a Compose Offset long, through one
 * shared stateless instance.
 */
package app.compose.pointer;

import android.view.MotionEvent;

import androidx.annotation.DoNotInline;
import androidx.compose.ui.geometry.OffsetKt;

import org.jetbrains.annotations.NotNull;

public final class MotionEventOffsetHelper {

    /**
     * DoNotInline keeps this call in its own method, so callers never inline the per-pointer raw
     * accessors.
     */
    @DoNotInline
    public final long rawOffset(@NotNull MotionEvent event, int pointerIndex) {

        return OffsetKt.Offset(event.getRawX(pointerIndex), event.getRawY(pointerIndex));

    }

    public static final MotionEventOffsetHelper instance = new MotionEventOffsetHelper();

}

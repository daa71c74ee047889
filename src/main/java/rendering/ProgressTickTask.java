/*
 * Runs on the UI thread and either toggles a VisibilityChanger or drives one frame of a countdown
 * view. The countdown path advances the view's CountdownState by the SystemClock.elapsedRealtime()
 * time since the last tick, pushes percent and seconds left to the view, and reposts itself every
 * 16 ms while elapsed is below duration. Once elapsed reaches duration, the view's listener h is
 * fired.
 */
package rendering;

import android.os.SystemClock;

import io.bidmachine.rendering.utils.UiUtils;
import io.bidmachine.rendering.utils.VisibilityChanger;

import timer.CountdownState;

public final class ProgressTickTask implements io.bidmachine.rendering.internal.j_2 {
    // 0 hides and 1 shows a VisibilityChanger, anything else advances a countdown view.
    public final int kind;
    public final Object target;

    public ProgressTickTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRun() {
        int shouldTick;
        switch (this.kind) {
            case 0:
                ((VisibilityChanger) this.target).setVisibility(false);
                return;
            case 1:
                ((VisibilityChanger) this.target).setVisibility(true);
                return;
            default:
                io.bidmachine.rendering.internal.view.b timerView = (io.bidmachine.rendering.internal.view.b) this.target;
                CountdownState state = timerView.f;
                // Ticking pauses only when c() holds and the view is not shown; while paused,
                // lastUpdateMs is moved to now, so hidden time is never added to elapsed later.
                if (timerView.c() && !timerView.isShown()) {
                    shouldTick = 0;
                } else {
                    shouldTick = 1;
                }
                if (shouldTick == 0) {
                    state.getClass();
                    state.lastUpdateMs = SystemClock.elapsedRealtime();
                } else if (state.running) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Elapsed time is capped at the duration: with duration 5000, elapsed 4990 and
                    // a 30 ms gap, the result is 5000, not 5020.
                    state.elapsedMs = Math.min(state.durationMs, state.elapsedMs + (elapsedRealtime - state.lastUpdateMs));
                    state.lastUpdateMs = elapsedRealtime;
                }
                long durationMs = state.durationMs;
                long elapsedMs = state.elapsedMs;
                // For example, duration 5000 and elapsed 1200 give 24 percent and ceil(3.8), which
                // is 4 seconds.
                if (shouldTick != 0) {
                    // Progress in percent and whole seconds left.
                    timerView.a(elapsedMs * 100.0f / durationMs, (int) Math.ceil((durationMs - elapsedMs) / 1000.0));
                }
                if (state.elapsedMs < state.durationMs) {
                    // The task reposts itself while time remains, including while paused, so it
                    // keeps checking visibility.
                    UiUtils.onUiThread(this, 16L);
                } else if (timerView.g.compareAndSet(false, true)) {
                    io.bidmachine.rendering.internal.view.b.d_2 listener = timerView.h;
                    if (listener != null) {
                        listener.a();
                    }
                }
                return;
        }
    }
}

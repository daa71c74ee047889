/*
 * Runnable that stores a new value as a BackgroundThreadStateHandler's current state in d and
 * tells its listener c when the value really changes, using f as a count of pending updates.
 */
package app.state;

import io.bidmachine.media3.common.util.BackgroundThreadStateHandler;

public final class StateChangeTask implements Runnable {

    public final int mode;
    public final BackgroundThreadStateHandler handler;
    public final Object value;

    public StateChangeTask(
        final BackgroundThreadStateHandler handler,
        final Object value,
        final int mode
    ) {
        this.mode = mode;
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // Mode 0 applies the value only while handler.f is zero, meaning no counted update
                // is pending.
                if (handler.f == 0) {
                    final Object oldValue = handler.d;
                    handler.d = value;
                    // The listener fires only on a real change; equals is called on the old value,
                    // so handler.d must not be null.
                    if (!oldValue.equals(value)) {
                        handler.c.onStateChanged(oldValue, value);
                    }
                }
            }
            default -> {
                // Other modes decrement handler.f first and apply the value only when it reaches
                // zero, so earlier counted tasks skip their values and the last one wins.
                --handler.f;
                if (handler.f == 0) {
                    final Object oldValue = handler.d;
                    handler.d = value;
                    if (!oldValue.equals(value)) {
                        handler.c.onStateChanged(oldValue, value);
                    }
                }
            }
        }
    }

}

/*
 * Immutable holder for one LogSessionId; NONE is a shared instance wrapping the platform's
 * no-session value.
 */
package app.player.events;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public static final LogSessionHolder NONE = new LogSessionHolder(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId logSessionId;

    public LogSessionHolder(LogSessionId sessionId) {
        this.logSessionId = sessionId;
    }
}

/*
 * More static wrappers over platform APIs: creating and filling PlaybackMetrics and
 * TrackChangeEvent builders, plus separate helpers for a blur RenderEffect, applying a
 * SurfaceControl transaction, and checking whether a LogSessionId is the empty session.
 */
package app.player.events;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public abstract class PlaybackMetricsHelper {
    /**
     * Writes 1, the platform's on state; setTrackStateOff writes 0 for off.
     */
    public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }

    public static RenderEffect createBlurEffect(float x, float y) {
        // MIRROR tiling reflects edge pixels when the blur samples beyond the content bounds.
        return RenderEffect.createBlurEffect(x, y, Shader.TileMode.MIRROR);
    }

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.7.1");
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int type) {
        builder.setPlaybackType(type);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long durationMs) {
        builder.setMediaDurationMillis(durationMs);
    }

    public static void setTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void applySurfaceTransaction(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        // The transaction is applied together with the next frame drawn for the attached surface,
        // not immediately.
        surfaceControl.applyTransactionOnDraw(transaction);
    }

    public static boolean isLogSessionNone(LogSessionId sessionId) {
        // Uses equals, not reference identity, against LOG_SESSION_ID_NONE.
        return sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}

/*
 * Static one-call helpers around the platform android.media.metrics builders: each either
 * constructs a builder for a playback metrics, error, state, network or track-change event, or
 * sets a single field on an existing builder. The setters return nothing, so a caller keeps its
 * own builder reference and applies these helpers in any order before building.
 */
package app.player.events;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public abstract class MetricsBuilders {
    public static void setTrackLanguageRegion(TrackChangeEvent.Builder builder, String region) {
        builder.setLanguageRegion(region);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesPlayed(count);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int source) {
        builder.setStreamSource(source);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int type) {
        builder.setStreamType(type);
    }

    public static NetworkEvent.Builder createNetworkEvent() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder createPlaybackErrorEvent() {
        return new PlaybackErrorEvent.Builder();
    }

    /**
     * Stamps the fixed string "1.4.1" as the player version and returns the same builder;
     * PlaybackMetricsHelper.withPlayerVersion writes "1.7.1" instead, so the helper a caller picks
     * decides the reported version.
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.4.1");
    }

    public static PlaybackStateEvent.Builder createPlaybackStateEvent() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * type goes straight to the TrackChangeEvent.Builder constructor, which fixes the track type
     * for the whole event.
     */
    public static TrackChangeEvent.Builder createTrackChangeEvent(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int count) {
        builder.setAudioUnderrunCount(count);
    }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long durationMs) {
        builder.setNetworkTransferDurationMillis(durationMs);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
        builder.setVideoFrameRate(frameRate);
    }

    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String lang) {
        builder.setLanguage(lang);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesDropped(count);
    }

    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long bytes) {
        builder.setNetworkBytesRead(bytes);
    }
}

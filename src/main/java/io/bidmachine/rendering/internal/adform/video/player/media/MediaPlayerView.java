/*
 * Shows a MediaPlayer's video on an aspect-ratio texture view that fills this frame. The
 * surface-texture callback is given this view, and the static helpers setSurface and attachSurface
 * take the view, store a surface on it and hand that surface to the current player. setMediaPlayer
 * sizes the view from the player's video dimensions and registers a size listener. release
 * detaches and frees the surface and drops both references.
 */
package io.bidmachine.rendering.internal.adform.video.player.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.widget.FrameLayout;

import io.bidmachine.rendering.internal.view.AspectRatioTextureView;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import videoview.SurfaceTextureCallback;
import videoview.VideoSizeListener;

/**
 * Hosts a texture view that renders the video of a {@link MediaPlayer}.
 */
public final class MediaPlayerView extends FrameLayout {

    public final AspectRatioTextureView textureView;
    @Nullable
    public Surface surface;

    @Nullable
    public MediaPlayer mediaPlayer;
    @Nullable
    public MediaPlayerViewListener listener;

    public MediaPlayerView(Context context) {
        super(context);

        textureView = new AspectRatioTextureView(context);
        textureView.setSurfaceTextureListener(new SurfaceTextureCallback(this));

        addView(
                textureView,
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                )
        );
    }

    /**
     * Stores the surface created for the texture view.
     */
    public static void setSurface(MediaPlayerView view, Surface surface) {
        // Kept so that release can free it later.
        view.surface = surface;
    }

    /**
     * Attaches the surface to the current media player; returns null when there is none
     * or attaching fails.
     */
    public static Unit attachSurface(MediaPlayerView view, Surface surface) {
        try {
            MediaPlayer mediaPlayer = view.mediaPlayer;
            if (mediaPlayer != null) {
                // Returns Unit.INSTANCE on success; null means there was no player or setSurface
                // threw.
                mediaPlayer.setSurface(surface);
                return Unit.INSTANCE;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Nullable
    public MediaPlayerViewListener getListener() {
        return listener;
    }

    public void setListener(@Nullable MediaPlayerViewListener listener) {
        this.listener = listener;
    }

    public void setMediaPlayer(@Nullable MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // The ratio is width over height; for example, 1280x720 gives about 1.78.
            setVideoAspectRatio((float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight());
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this, 0));
        }
        // Stored after setup. Passing null only clears the reference.
        this.mediaPlayer = mediaPlayer;
    }

    public void setVideoAspectRatio(float aspectRatio) {
        textureView.setVideoAspectRatio(aspectRatio);
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                // The player is detached first so it stops drawing into a surface that is about to
                // be released.
                mediaPlayer.setSurface(null);
            }
        } catch (Throwable ignored) {
        }
        if (surface != null) {
            surface.release();
        }

        surface = null;
        mediaPlayer = null;
        // Removing the listener keeps the callback from acting on this view after release.
        textureView.setSurfaceTextureListener(null);
    }
}

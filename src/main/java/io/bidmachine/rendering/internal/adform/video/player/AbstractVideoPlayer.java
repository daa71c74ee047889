package io.bidmachine.rendering.internal.adform.video.player;

import android.net.Uri;

import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.utils.UiUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.Nullable;

import progress.ProgressTask;

/**
 * Shared state-machine for {@link VideoPlayer} implementations.
 *
 * Subclasses only need to implement a small set of low-level operations
 * (media source, play/pause, seek, volume) — this class handles the generics
 * that are identical across players:
 * <ul>
 *   <li>listener invocations (prepared / started / skipped / completed / error / volume / position);</li>
 *   <li>a {@link ProgressTask} that is scheduled on the UI thread while playing;</li>
 *   <li>the duration stored once the player is ready and the uri last set;</li>
 *   <li>{@link #mute(Integer)} / {@link #unmute(Integer)} (set volume) and
 *       {@link #getVolume()} convenience wrappers to mute / un-mute.</li>
 * </ul>
 *
 * {@link #ended} / {@link #resumePending} / {@link #released} /
 * {@link #lastReportedPosition} are atomics, {@link #muted} / {@link #playing}
 * are {@code volatile}.
 */
public abstract class AbstractVideoPlayer implements VideoPlayer {

    // Position/duration/uri storage.
    public long duration = -1L; // Unit: millis
    /**
     * Position to resume from. pause() writes it, and so does applyPlayback when it is given a
     * position. It is read when the player becomes ready.
     */
    public long savedPosition; // Unit: millis
    public Uri uri;

    public volatile boolean muted = false;
    public volatile boolean playing = false;
    public final ProgressTask updateTask = new ProgressTask(this);
    /**
     * Acts as a once-only flag for onPrepared. Later ready states, after a seek or a re-prepare,
     * do not report it again.
     */
    public final AtomicBoolean ended = new AtomicBoolean(false);
    /**
     * Set by play() and replay() and cleared by pause(). While true, the next ready state starts
     * playback at savedPosition.
     */
    public final AtomicBoolean resumePending = new AtomicBoolean(false);
    /**
     * Set by finish(). From then on listener callbacks are suppressed and onCompleted cannot fire
     * twice. Only replay() clears it.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Starts at -1 so the first observed position is always reported.
     */
    public final AtomicLong lastReportedPosition = new AtomicLong(-1L);

    @Nullable
    public VideoPlayerListener listener;

    // -- Template hooks (subclasses implement) ---------------------------------

    public abstract float readVolume();

    public abstract boolean isPlayingNow();

    public abstract void startPlayer();

    public abstract void pausePlayer();

    public abstract void seekToPosition(long millis);

    public abstract void stopPlayer();

    public abstract void prepareSource();

    public abstract long getPosition();

    public abstract void setVolumeLevel(float value);

    public abstract long getDuration();

    public abstract void setSource(Uri uri) throws IOException;

    public boolean isAutoPlay() {
        // Whether playback can continue by seeking and starting directly instead of re-preparing the source.
        return false;
    }

    // -- VideoPlayer -----------------------------------------------------------

    @Override
    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * The uri is stored only if setSource succeeded, so a re-prepare reuses the last accepted uri.
     * Failures are silent.
     */
    @Override
    public void setVideoUri(Uri uri) {
        try {
            setSource(uri);
            this.uri = uri;
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the release and progress state, then restarts from 0. Without autoplay the source is
     * re-prepared and playback starts on the next ready state.
     */
    @Override
    public void replay() {
        try {
            released.set(false);
            updateTask.tickCount.set(0);
            resumePending.set(true);

            applyPlayback(isAutoPlay(), 0L);
        } catch (Exception e) {
            reportError(Error.create(e));
        }
    }

    // -- Playback controls -----------------------------------------------------

    @Override
    public void prepare() {
        try {
            prepareSource();
        } catch (Exception e) {
            Error error = Error.create(e);
            if (!released.get() && listener != null) {
                listener.onLoadFailed(this, error);
            }
        }
    }

    @Override
    public void play() {
        try {
            playing = true;
            // Once released, playback continues from the stored duration.
            Long position = released.get() ? getStoredDuration() : null;

            resumePending.set(true);
            applyPlayback(isAutoPlay(), position);
        } catch (Exception e) {
            reportError(Error.create(e));
        }
    }

    @Override
    public void pause() {
        try {
            // Cleared first so a ready state arriving during the pause does not restart playback.
            resumePending.set(false);

            pausePlayback();
            savedPosition = getPosition();
        } catch (Exception ignored) {
        }
    }

    public void seekTo(long position) {
        try {
            seekToPosition(position);
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getStoredDuration() {
        return duration;
    }

    // -- Lifecycle -------------------------------------------------------------

    @Override
    public void destroy() {
        // The listener is dropped first so callbacks raised during teardown are not delivered.
        // running is cleared before the queued progress task is cancelled.
        listener = null;
        updateTask.running.set(false);
        UiUtils.cancelOnUiThread(updateTask);
    }

    @Override
    public void skipToEnd() {
        // Does nothing unless playing and not yet released. pause() stores the current position
        // before the seek to the stored duration, which stays -1 until the player has been ready
        // once.
        if (playing && !released.get()) {
            pause();
            seekTo(getStoredDuration());
            if (!released.get() && listener != null) {
                listener.onSkipped(this);
            }
        }
    }

    public boolean isPlayingSafely() {
        try {
            return isPlayingNow();
        } catch (Exception e) {
            return false;
        }
    }

    // -- Volume ------------------------------------------------------------------

    @Override
    public void mute(Integer value) {
        // The argument is ignored: mute always sets volume 0 and unmute always sets 1, and
        // failures are swallowed.
        setVolumeSafely(0.f);
    }

    @Override
    public void unmute(Integer value) {
        setVolumeSafely(1.f);
    }

    public void setVolume(float volume) {
        setVolumeLevel(volume);
    }

    @Override
    public float getVolume() {
        // Returns 0 on failure, the same value as muted.
        try {
            return readVolume();
        } catch (Exception e) {
            return 0f;
        }
    }

    // -- Subclass-callback entry points ----------------------------------------

    /**
     * Invoked by subclasses listeners once prepared.
     */
    public final void onPlaybackReady() {
        // Duration is read before onPrepared so the listener already sees it. On failure the
        // previous value stays, which is -1 at first.
        try {
            duration = getDuration();
        } catch (Exception ignored) {
        }

        // compareAndSet consumes the pending request, so one play() leads to one start even if
        // ready is reported repeatedly.
        if (resumePending.compareAndSet(true, false)) {
            applyPlayback(true, savedPosition);
        }

        if (ended.compareAndSet(false, true) && listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * Invoked by the subclass when the playback started.
     */
    public final void notifyStarted() {
        if (!released.get() && listener != null) {
            listener.onStarted(this);
        }

        // The task is cancelled before it is posted again, so at most one progress task is queued
        // even when started fires repeatedly.
        if (!released.get()) {
            updateTask.running.set(false);
            UiUtils.cancelOnUiThread(updateTask);
            updateTask.running.set(true);
            UiUtils.onUiThread(updateTask);
        }
    }

    public final void finish() {
        // Only the first of completion or error reports onCompleted.
        if (released.compareAndSet(false, true) && listener != null) {
            listener.onCompleted(this);
        }
    }

    /**
     * Reports the given error to the listener (also marks the player released).
     */
    public final void reportError(Error error) {
        // After an error the player is released, so the listener gets onPlaybackError followed by
        // onCompleted, and later errors are dropped.
        if (released.get()) {
            return;
        }

        if (listener != null) {
            listener.onPlaybackError(this, error);
        }
        finish();
    }

    /**
     * Invoked by the subclass when volume changed.
     */
    public final void onVolumeChanged2(float volume) {
        // onMuteChanged fires only when volume moves between zero and non-zero. onVolumeChanged
        // fires on every call.
        if (volume == 0f && !muted) {
            muted = true;
            if (!released.get() && listener != null) {
                listener.onMuteChanged(this, true);
            }
        } else if (volume != 0f && muted) {
            muted = false;
            if (!released.get() && listener != null) {
                listener.onMuteChanged(this, false);
            }
        }
        if (!released.get() && listener != null) {
            listener.onVolumeChanged(this, volume);
        }
    }

    /**
     * Invoked by the subclass when playback position observed a change (e.g. seek).
     */
    public final void onPositionChanged(@Nullable Long ms) {
        if (ms == null) {
            return;
        }
        // Equal consecutive positions are reported once. A null position is ignored and keeps the
        // last value.
        long previous = lastReportedPosition.getAndSet(ms);
        if (previous != ms && !released.get() && listener != null) {
            listener.onPositionChanged(this, ms);
        }
    }

    // -- Internals -----------------------------------------------------------

    /**
     * Either seeks and starts playback directly ({@code applyAutoPlay}) or stops the player
     * and prepares the source again.
     */
    public final void applyPlayback(boolean applyAutoPlay, @Nullable Long position) {
        // A null position keeps savedPosition. Without autoplay the player is stopped, given the
        // last uri again and prepared. The start then happens in onPlaybackReady if resumePending
        // is set.
        try {
            if (position != null) {
                savedPosition = position;
            }

            if (applyAutoPlay) {
                if (position != null) {
                    seekTo(position);
                }
                startPlayback();
            } else {
                stopPlayer();
                if (uri != null) {
                    setSource(uri);
                }
                prepareSource();
            }
        } catch (Exception e) {
            Error error = Error.create(e);
            // A failure after play() ends playback through reportError. Before play() it counts as
            // a load failure and leaves the player unreleased.
            if (playing) {
                reportError(error);
            } else if (!released.get() && listener != null) {
                listener.onLoadFailed(this, error);
            }
        }
    }

    /**
     * Sets a volume without throwing an error if it fails
     */
    public void setVolumeSafely(float volume) {
        try {
            setVolume(volume);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a position without throwing an error if it fails
     */
    @Nullable
    public Long getPositionSafely() {
        try {
            return getPosition();
        } catch (Exception ignored) {
            return null;
        }
    }

    public void startPlayback() {
        startPlayer();
    }

    public void pausePlayback() {
        pausePlayer();
    }
}

/*
 * Groups several small callbacks in one class. It rebuilds a Tracks.Group from a Bundle, creates a
 * DefaultTrackSelector for a Context and returns a fixed message string chosen by kind. It also
 * forwards a rendered-first-frame event to a player listener. Two static helpers build a message
 * and throw IllegalArgumentException. Some listener methods only cast their argument.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.common.base.MoreObjects;

import io.bidmachine.media3.common.DebugViewProvider;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.exoplayer.source.preload.PreloadManagerListener;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.utils.lazy.LazyValue;

public final class MultiTypeHandler implements Bundleable.Creator,
LazyValue, ListenerSet.IterationFinishedEvent, TrackSelector.InvalidationListener, DebugViewProvider,
        io.bidmachine.media3.common.util.ListenerSet.Event,
        io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent,
        io.bidmachine.media3.exoplayer.trackselection.TrackSelector.InvalidationListener,
        io.bidmachine.media3.exoplayer.trackselection.TrackSelector.Factory,
        androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener {

    /**
     * Read only by get_2 and onTrackSelectionsInvalidated; every other method behaves the same for
     * any kind.
     */
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Throws an {@link IllegalArgumentException} with the given message formed by concatenating
     * {@code prefix}, {@code suffix} and {@code suffix2}.
     */
    public static void throwWithMessage(String prefix, Object suffix, Object suffix2) {
        // Never returns normally. Each object is turned into text by StringBuilder.append, so a
        // null argument appears as the text null.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(suffix).append(suffix2).toString());
    }

    /**
     * Appends two objects to the {@code builder} and then throws an {@link IllegalArgumentException}
     * with the result.
     */
    public static void appendAndThrow(StringBuilder builder, Object o1, Object o2) {
        // The caller's builder is changed before the throw, so it still holds both appended values
        // after the exception.
        builder.append(o1).append(o2);
        throw new IllegalArgumentException(builder.toString());
    }

    private void noOp() {
    }

    @Override
    public io.bidmachine.media3.exoplayer.trackselection.TrackSelector createTrackSelector(Context context) {
        // A new selector is built on each call, so no selector is shared between callers.
        return new DefaultTrackSelector(context);
    }

    // Bundle keys are the field indices written in base 36.
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Indices below 10 print as the same digit in base 36, so the keys here are "0", "1", "3"
        // and "4"; an index of 10 would print as "a". The group bundle is required, and
        // checkNotNull fails if it is absent.
        TrackGroup trackGroup =
                TrackGroup.CREATOR.fromBundle(Assertions.checkNotNull(bundle.getBundle(Integer.toString(0, 36))));
        // A missing support array defaults to zeros, one per track in the group; for a group of 3
        // tracks this gives {0, 0, 0}.
        int[] tracks =
                MoreObjects.firstNonNull(bundle.getIntArray(Integer.toString(1, 36)), new int[trackGroup.length]);
        // A missing selection array likewise becomes all false, so no track reads as selected.
        boolean[] tracksSelected =
                MoreObjects.firstNonNull(bundle.getBooleanArray(Integer.toString(3, 36)), new boolean[trackGroup.length]);
        boolean adaptiveSupported =
                bundle.getBoolean(Integer.toString(4, 36), /* defaultValue= */ false);
        // The flag is read last but passed second, because the constructor's argument order
        // decides where it goes, not the key order.
        return new Tracks.Group(
                trackGroup,
                adaptiveSupported,
                /* tracksSupported= */ tracks,
                /* tracksSelected= */ tracksSelected);
    }

    @Override
    public Object get_2() {
        // Kinds 1 to 18 each have their own message. Kind 0, negatives and anything above 18 fall
        // to the default message.
        switch (this.kind) {
            case 1:
                return ("Can't create ViewabilityTrackerParams");
            case 2:
                return ("PlaceholderSource don't found. Can't create Image");
            case 3:
                return ("PlaceholderSource don't found. Set one of: name, color, gradient");
            case 4:
                return ("ColorSource don't found. Can't parse context color");
            case 5:
                return ("ColorSource don't found. Can't create context gradient");
            case 6:
                return ("ColorSource don't found. Can't parse color");
            case 7:
                return ("ColorSource don't found. Can't create Gradient");
            case 8:
                return ("ColorSource don't found. Set one of: color, gradient, context_color, context_gradient");
            case 9:
                return ("Failed to parse all colors. Check if colors are specified correctly.");
            case 10:
                return ("BackgroundSource don't found. Can't create Color");
            case 11:
                return ("Not all colors were parsed, check if the colors are specified correctly");
            case 12:
                return ("BackgroundSource don't found. Can't create Image");
            case 13:
                return ("BackgroundSource don't found. Set one of: color, gradient");
            case 14:
                return ("ResourceSource don't found. Set one of: html, xml");
            case 15:
                return ("ResourceSource don't found. Set one of: base64, url, payload");
            case 16:
                return ("BrokenCreativeDetector algorithms is empty");
            case 17:
                return ("Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly");
            case 18:
                return ("PlaceholderSource don't found. Can't create Color");
            default:
                // Reading this static field forces its declaring class to be initialised, under
                // Java class loading rules, before the message is returned.
                io.bidmachine.internal.x_2.b holder = io.bidmachine.internal.x_2.c;
                return ("Access to platform data before init");
        }
    }

    /**
     * Each listener passed in must be a Player.Listener, or the cast throws ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return null;
    }

    /**
     * The cast is the only step, so a listener of another type throws ClassCastException and no
     * listener method is called.
     */
    @Override
    public void invoke(Object o, FlagSet flagSet) {
        AnalyticsListener listener = (AnalyticsListener) o;
    }

    /**
     * As with the other FlagSet overload, only the cast runs.
     */
    @Override
    public void invoke(Object o, io.bidmachine.media3.common.FlagSet flagSet) {
        PreloadManagerListener listener = (PreloadManagerListener) o;
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // The reads only touch the DownloadHelper defaults; the values are unused.
        switch (this.kind) {
            // Kind 22 reads the ExoPlayer 2 defaults and kind 26 reads nothing. Every other kind
            // reads the media3 defaults, and each read initialises the class that holds the field.
            case 22:
                com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters parameters =
                        DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
                return;
            case 26:
                break;
            default:
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters media3Parameters =
                        androidx.media3.exoplayer.offline.DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
                break;
        }
    }
}

/*
 * One class that implements many unrelated callback interfaces. Methods that switch on kind choose
 * their behavior from it, and the rest ignore kind. It also holds static helpers that throw
 * exceptions whose messages join a prefix with values. The candidate or event passed to each
 * callback is cast to the type that method expects, so an argument of the wrong type throws
 * ClassCastException.
 */
package app.media.codec;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.vungle.ads.internal.util.m_2;
import com.vungle.ads.internal.util.n_2;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.mediacodec.LoudnessCodecController;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector;
import io.bidmachine.util.Executable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

import kotlin.text.Charsets;

import support.ResourceHolder;

public final class MultiCallback implements LoudnessCodecController.LoudnessParameterUpdateListener, Scorer,
        TransportScheduleCallback, DebugViewProvider, ListenerSet.Event, Bundleable.Creator,
        TrackSelector.InvalidationListener, Executable, ListenerSet.IterationFinishedEvent, VisualTransformation,
        Id3Decoder.FramePredicate, Transformer, m_2, ProgressiveMediaExtractor.Factory, Consumer {
    /**
     * Selects a branch in the methods that switch on it; the values tested here are 1, 11, 13 and
     * 16 to 19, and the logger constructor sets 25.
     */
    public final int kind;

    /**
     * The logger argument is not stored; the constructor only sets kind to 25.
     */
    public MultiCallback(EventGDTLogger eventGDTLogger) {
        this.kind = 25;
    }

    /**
     * sneakyThrow lets the InterruptedIOException escape without this method declaring
     * IOException; the catch exists only to route the exception through sneakyThrow.
     */
    public static void throwInterrupted() {
        try {
            throw new InterruptedIOException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void execute(Object obj) {
        // Kinds 16, 18 and 19 and the default call destroy, b(false), f and d on an e_2, while
        // kind 17 calls b on an f_2.
        switch (this.kind) {
            case 16:
                ((io.bidmachine.rendering.internal.controller.e_2) obj).destroy();
                return;
            case 17:
                ((io.bidmachine.rendering.internal.view.f_2) obj).b();
                return;
            case 18:
                ((io.bidmachine.rendering.internal.controller.e_2) obj).b(false);
                return;
            case 19:
                ((io.bidmachine.rendering.internal.controller.e_2) obj).f();
                return;
            default:
                ((io.bidmachine.rendering.internal.controller.e_2) obj).d();
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        Player.Listener listener = (Player.Listener) obj;
        switch (kind) {
            // Kind 11 reports an unexpected-error ExoPlaybackException wrapping
            // ExoTimeoutException(1), with code 1003; other kinds report a rendered first frame.
            case 11:
                int ignored = androidx.media3.exoplayer.e_2.C0;
                listener.onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
                return;
            default:
                listener.onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public ObjectInputStream a(InputStream inputStream) throws IOException {
        // Stream creation is delegated entirely to n_2.a.
        return n_2.a(inputStream);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i1) {
        // Returns null, so no debug preview surface is supplied.
        return null;
    }

    @Override
    public int score(Object obj) {
        switch (this.kind) {
            // Kind 1: names starting with "OMX.google" or "c2.android" score 1. Below SDK 26, the
            // exact name "OMX.MTK.AUDIO.DECODER.RAW" scores -1, and anything else scores 0. For
            // example, "c2.android.aac.decoder" scores 1, and the MTK name scores -1 on SDK 25 but
            // 0 on SDK 26.
            case 1:
                HashMap hashMap = MediaCodecUtil.a;
                String str = ((MediaCodecInfo) obj).name;
                return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Util.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
            default:
                HashMap hashMap2 = MediaCodecUtil.a;
                // Other kinds add 2 for a software-only codec and 1 for a non-vendor codec, giving
                // 0 to 3. For example, a software-only non-vendor codec scores 3, and a vendor
                // hardware codec scores 0.
                return (((MediaCodecInfo) obj).softwareOnly ? 2 : 0) + ((!((MediaCodecInfo) obj).vendor) ? 1 : 0) + 0;
        }
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The extractor adapter is created with an empty parameter map.
        return new MediaParserExtractorAdapter(playerId, ImmutableMap.of());
    }

    @Override
    public void accept(Object obj) {
        ((ResourceHolder) obj).resource.release();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 13:
                // Keys are the digits "0" to "3" in base 36. Kind 13 builds a ColorInfo whose
                // three ints default to -1 and whose byte array is null when absent.
                return new ColorInfo(bundle.getInt(Integer.toString(0, 36), -1), bundle.getInt(Integer.toString(1, 36), -1), bundle.getInt(Integer.toString(2, 36), -1), bundle.getByteArray(Integer.toString(3, 36)));
            default:
                // Other kinds build a VideoSize, with the three ints defaulting to 0 and the float
                // ratio defaulting to 1.0.
                int i = bundle.getInt(Integer.toString(0, 36), 0);
                int i1 = bundle.getInt(Integer.toString(1, 36), 0);
                int i2 = bundle.getInt(Integer.toString(2, 36), 0);
                float f = bundle.getFloat(Integer.toString(3, 36), 1.0f);
                VideoSize videoSize = VideoSize.UNKNOWN;
                return new VideoSize(i, i1, i2, f);
        }
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        // Only the cast runs, so a non-AnalyticsListener argument fails and nothing else happens.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
    }

    @Override
    public boolean evaluate(int i, int i1, int i2, int i3, int i4) {
        // Always false, so this predicate accepts no ID3 frame.
        return false;
    }

    @Override
    public Bundle onLoudnessParameterUpdate(Bundle bundle) {
        // Loudness parameters pass through unchanged.
        return bundle;
    }

    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // Reads the default parameters constant and has no other effect.
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS;
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        // The identity offset mapping leaves the text and its cursor positions unchanged.
        return new TransformedText(annotatedString, OffsetMapping.Companion.getIdentity());
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat T as unchecked at call sites, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so control flow
        // analysis sees an exit.
        throw (T) thrown;
    }

    public static void throwStateWithValues(int i, Object obj, String str) {
        // Values are appended with no separator, so the prefix must carry any spacing; for
        // example, prefix "size " with 5 and "x" gives "size 5x".
        throw new IllegalStateException(new StringBuilder(str).append(i).append(obj).toString());
    }

    @Override
    public Object apply(Object obj) {
        SessionEvent sessionEvent = (SessionEvent) obj;
        EventGDTLogger.Companion companion = EventGDTLogger.Companion;
        // Encodes the session event to text, logs its event type at debug level, and returns the
        // text as UTF-8 bytes.
        String encode = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode(sessionEvent);
        // getClass() on a null result throws NullPointerException, so it works as a null check.
        encode.getClass();
        Log.d("FirebaseSessions", "Session Event Type: " + sessionEvent.getEventType().name());
        byte[] bytes = encode.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    public static void throwStateWithInt(int i, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(i).toString());
    }

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    public static void throwArgument(Object obj, int i, int i1, String str) {
        // The message order is prefix, i, obj, then i1.
        throw new IllegalArgumentException(new StringBuilder(str).append(i).append(obj).append(i1).toString());
    }

    public static void throwStateWithOperand(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwStateWithOperands(String str, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * A checked IOException whose message is the prefix followed by the int.
     */
    public static void throwIoError(int i, String str) throws IOException {
        throw new IOException(new StringBuilder(str).append(i).toString());
    }
}

/*
 * Implements many single-method interfaces from media, image, transport and file libraries.
 * Several of these methods (score, fromBundle, get and getInterpolation) branch on kind, and the
 * rest ignore it. The only state is the final kind, so an instance never changes after
 * construction. The static helpers only build a message from their arguments and throw.
 */
package constraints;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import codec.CodecRanker;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.io.BaseEncoding;
import com.google.common.primitives.Ints;

import io.bidmachine.media3.common.ParserException;
import io.bidmachine.media3.datasource.BitmapUtil;
import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;
import io.bidmachine.media3.exoplayer.image.ImageDecoderException;
import io.bidmachine.media3.exoplayer.mediacodec.LoudnessCodecController;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;

import media.MediaCodecRanker;

import tempfiles.PermissionAttributeSupplier;
import tempfiles.PermissionSets;

import transport.TransportRequest;
import transport.TransportResponse;

// Each instance handles one behaviour, selected by kind
public final class ComponentDispatcher implements Interpolator, Bundleable.Creator, CodecRanker, RetryStrategy, BitmapFactoryImageDecoder.BitmapDecoder, Id3Decoder.FramePredicate, CacheKeyFactory, MediaCodecRanker, LoudnessCodecController.LoudnessParameterUpdateListener, PermissionAttributeSupplier {
    /**
     * Values that have their own branch: 12, 13 and 23 in score; 7, 8 and 9 in fromBundle; 19 and
     * 20 in get; 0 and 1 in getInterpolation. Any other value takes each method's default branch.
     */
    public final int kind;

    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    public static void throwDecodingException(int value, String prefix) throws BaseEncoding.DecodingException {
        // The message is the prefix followed by the value. For example, "bad " and 5 give "bad 5".
        String message = (new StringBuilder(prefix)).append(value).toString();
        throw new BaseEncoding.DecodingException(message);
    }

    public static void throwIllegalArgument(Object value) {
        throw new IllegalArgumentException(String.valueOf(value));
    }

    public static void throwIllegalArgumentDetailed(Object middle, int first, int last, String prefix) {
        // The order is prefix, first, middle, last. For example, ("..", 1, 3, "range ") gives
        // "range 1..3".
        prefix = (new StringBuilder(prefix)).append(first).append(middle).append(last).toString();
        throw new IllegalArgumentException(prefix.toString());
    }

    public static void throwIllegalState(Object value) {
        String message = value.toString();
        throw new IllegalStateException(message);
    }

    /**
     * InterruptedIOException is checked. It is passed through rethrowUnchecked so it escapes
     * without a throws clause, and it reaches the caller as the same object.
     */
    public static void throwInterrupted() {

        try {
            throw new InterruptedIOException();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates. The method always throws and never returns.
        throw (T) thrown;
    }

    public static void throwIllegalArgumentFormatted(String prefix, Object first, Object second) {
        // The order is prefix, first, second.
        prefix = (new StringBuilder(prefix)).append(first).append(second).toString();
        throw new IllegalArgumentException(prefix);
    }

    public static void throwIllegalArgumentWithValues(Object first, String prefix, Object second, Object third, Object fourth) {
        // The prefix is followed by first, then second, third and fourth, even though first is
        // declared before prefix.
        String message = (new StringBuilder(prefix)).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIoException(Object value, String prefix) throws IOException {
        prefix = (new StringBuilder(prefix)).append(value).toString();
        throw new IOException(prefix);
    }

    public static void throwIoExceptionWithCode(int code, String prefix) throws IOException {
        String message = (new StringBuilder(prefix)).append(code).toString();
        throw new IOException(message);
    }

    public static void throwIoExceptionWithCause(String prefix, Object value, Throwable cause) throws IOException {
        // The cause is kept, so the original stack trace stays attached to the IOException.
        String message = (new StringBuilder(prefix)).append(value).toString();
        throw new IOException(message, cause);
    }

    public static void throwNoWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public int score(Object codec) {
        // Scores are 1, 0 or -1 for cases 12 and 23; 1 or 0 for case 13; and 0 to 3 for the
        // default.
        int selected = kind;
        switch (selected) {
            case 12: {
                MediaCodecInfo info = (MediaCodecInfo) codec;
                Pattern pattern = MediaCodecUtil.a;
                String name = info.name;
                // Prefer software decoders; the raw MTK decoder is ranked last before API 26
                int result = 0;
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    result = 1;
                } else if (Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                    result = -1;
                }

                return result;
            }
            case 13: {
                MediaCodecInfo info = (MediaCodecInfo) codec;
                Pattern pattern = MediaCodecUtil.a;
                // Only names starting with "OMX.google" score 1 here, and "c2.android" names score
                // 0, unlike case 12.
                return info.name.startsWith("OMX.google") ? 1 : 0;
            }
            case 23: {
                // Applies the same rules as case 12 to the media3 MediaCodecInfo type, using
                // media3's own SDK_INT.
                io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo info = (io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo) codec;
                HashMap codecMap = io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil.a;
                String name = info.name;
                int result = 0;
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    result = 1;
                } else if (io.bidmachine.media3.common.util.Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                    result = -1;
                }

                return result;
            }
            default: {
                io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo info = (io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo) codec;
                HashMap codecMap = io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil.a;
                // softwareOnly adds 2 and a non-vendor codec adds 1. A software-only non-vendor
                // codec scores 3, a software-only vendor codec 2, a non-vendor hardware codec 1
                // and a vendor hardware codec 0.
                return (info.softwareOnly ? 2 : 0) + (!info.vendor ? 1 : 0);
            }
        }
    }

    @Override
    public String buildCacheKey(DataSpec spec) {
        // An explicit key wins. Otherwise two specs with the same URI and no key share one cache
        // key.
        String key = spec.key;
        return key != null ? key : spec.uri.toString();
    }

    @Override
    public Bitmap decode(byte[] data, int length) throws ImageDecoderException {
        try {
            Bitmap bitmap = BitmapUtil.decode(data, length, null, -1);
            return bitmap;
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Needs id0 to id2 to match one of two triples, plus a matching id3. With majorVersion 2,
        // id3 is ignored. For example, evaluate(2, 67, 79, 77, 0) is true, but evaluate(3, 67, 79,
        // 77, 0) is false.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        TrackGroup group;
        boolean valid;
        switch (kind) {
            case 7:
                DefaultTrackSelector.Parameters defaults = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
                // Kind 7 rebuilds DefaultTrackSelector.Parameters through a Builder that reads the
                // bundle.
                return new DefaultTrackSelector.Parameters.Builder(bundle).build();
            case 8:
                valid = true;
                // Field keys are indices written in base 36, so they are "0", "1" and "2". A
                // missing group index or type reads as -1 and fails the checkArgument.
                int groupIndex = bundle.getInt(Integer.toString(0, 36), -1);
                int[] tracks = bundle.getIntArray(Integer.toString(1, 36));
                int type = bundle.getInt(Integer.toString(2, 36), -1);
                if (groupIndex < 0 || type < 0)
                    valid = false;

                Assertions.checkArgument(valid);
                // A missing track array fails checkNotNull, even when the index and type are
                // valid.
                Assertions.checkNotNull(tracks);
                return new DefaultTrackSelector.SelectionOverride(groupIndex, tracks, type);
            case 9:
                // Kind 9 reads a nested TrackGroup bundle under "0" and an int array under "1".
                // Either one missing fails checkNotNull.
                group = TrackGroup.CREATOR.fromBundle((Bundle) Assertions.checkNotNull(bundle.getBundle(Integer.toString(0, 36))));
                int[] trackIndices = (int[]) Assertions.checkNotNull(bundle.getIntArray(Integer.toString(1, 36)));
                return new TrackSelectionOverride(group, Ints.asList(trackIndices));
            default:
                // Every other kind parses plain TrackSelectionParameters.
                return TrackSelectionParameters.fromBundle(bundle);
        }
    }

    @Override
    public FileAttribute get() throws IOException {
        String message;
        switch (kind) {
            case 19:
                // Kind 19 gives directory permissions and kind 20 gives file permissions. Any
                // other kind throws an IOException that names the default FileSystem.
                return PosixFilePermissions.asFileAttribute(PermissionSets.directoryPermissions());
            case 20:
                return PosixFilePermissions.asFileAttribute(PermissionSets.filePermissions());
            default:
                StringBuilder builder = (new StringBuilder("unrecognized FileSystem type ")).append(FileSystems.getDefault());
                message = builder.toString();
                throw new IOException(message);
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        int selected = kind;
        double value;
        // Kind 0 uses anticipate, kind 1 uses overshoot and any other kind uses a fixed spline.
        // The curve is parsed from its string on every call.
        switch (selected) {
            case 0:
                value = Easing.getInterpolator("anticipate").get((double) fraction);
                break;
            case 1:
                value = Easing.getInterpolator("overshoot").get((double) fraction);
                break;
            default:
                value = Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get((double) fraction);
                break;
        }
        return (float) value;
    }

    @Override
    public Bundle onLoudnessParameterUpdate(Bundle bundle) {
        // Returns the bundle it is given, so loudness parameters pass through unchanged.
        return bundle;
    }

    @Override
    public Object shouldRetry(Object input, Object result) {
        // The casts throw ClassCastException for other types.
        TransportRequest request = (TransportRequest) input;
        TransportResponse response = (TransportResponse) result;
        URL redirectUrl = response.redirectUrl;
        if (redirectUrl != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", redirectUrl);
            URL newUrl = response.redirectUrl;
            // The retry targets the redirect URL and keeps the original payload and extras.
            // Without a redirect URL the method returns null.
            return new TransportRequest(newUrl, request.payload, request.extras);
        } else {
            return null;
        }
    }
}

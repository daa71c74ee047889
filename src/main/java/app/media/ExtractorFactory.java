/*
 * Combines static helpers that build a message by string concatenation and throw it with one small
 * class serving several callback interfaces. kind is fixed by the constructor and only apply reads
 * it; the other interface methods behave the same for every kind. Two helpers raise checked
 * exceptions from methods that declare none by routing them through sneakyThrow.
 */
package app.media;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.PreferenceUtils;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.net.ProtocolException;
import java.security.GeneralSecurityException;
import java.util.List;

import kotlinx.serialization.UnknownFieldException;

public final class ExtractorFactory implements ProgressiveMediaExtractor.Factory, Consumer, Function, Id3Decoder.FramePredicate, ChunkExtractor.Factory {
    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }


    /**
     * The arguments appear swapped in the text: responseLength is shown as the Content-Length and
     * contentLength as the stream length, so contentLength 100 and responseLength 120 give
     * Content-Length (120) and stream length (100) disagree.
     */
    public static void throwContentLengthMismatch(int contentLength, long responseLength) throws IOException {
        throw new IOException("Content-Length (" + responseLength + ") and stream length (" + contentLength + ") disagree");
    }


    /**
     * The message starts with index2, then appends index, expected, actual and originalTE with no
     * separators; a null argument appears as null.
     */
    public static void throwIllegalArgumentWithValues(Object index, String index2, Object expected, Object actual, Object originalTE) {
        throw new IllegalArgumentException(new StringBuilder(index2).append(index).append(expected).append(actual).append(originalTE).toString());
    }


    public static void throwIllegalArgumentPair(String first, Object second, Object third) {

        String str = new StringBuilder(first).append(second).append(third).toString();
        throw new IllegalArgumentException(str);
    }

    /**
     * index is appended as the char with that code, not as its digits.
     */
    public static void throwIllegalArgumentCharAppended(int index, Object messagePrefix, String messageSuffix) {

        String str = new StringBuilder(messageSuffix).append(messagePrefix).append((char) index).toString();
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalStateWithInt(int messagePrefix, String messageSuffix) {

        String str = new StringBuilder(messageSuffix).append(messagePrefix).toString();
        throw new IllegalStateException(str);
    }

    public static void throwAssertionError(Object messagePrefix, String messageSuffix) {

        String str = new StringBuilder(messageSuffix).append(messagePrefix).toString();
        throw new AssertionError(str);
    }

    /**
     * GeneralSecurityException is checked; catching it and passing it through sneakyThrow lets it
     * leave this method, which declares no throws, unchanged.
     */
    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIllegalStateTriple(String first, Object second, Object third) {

        String str = new StringBuilder(first).append(second).append(third).toString();
        throw new IllegalStateException(str);
    }

    public static void throwAssertionErrorTriple(String first, Object second, Object third, Object fourth) {

        String str = new StringBuilder(first).append(second).append(third).append(fourth).toString();
        throw new AssertionError(str);
    }

    public static void throwIllegalArgumentWithCause(String message, Object numSamplesRead2, Throwable cause) {

        String str2 = new StringBuilder(message).append(numSamplesRead2).toString();
        throw new IllegalArgumentException(str2, cause);
    }

    public static void throwFragmentAlreadyAttached(Fragment message, String messageSuffix) {

        throw new IllegalStateException(new StringBuilder(messageSuffix).append((Object) message.toString()).append((Object) " is already attached to a FragmentManager.").toString());
    }

    public static void throwProtocolException(String finished) throws ProtocolException {
        throw new ProtocolException(finished);
    }

    public static void throwIllegalArgumentTriple(String messagePrefix, Object index, Object expected, Object actual) {

        String str = new StringBuilder(messagePrefix)
                .append(index)
                .append(expected)
                .append(actual)
                .toString();
        throw new IllegalArgumentException(str);
    }

    /**
     * Same pattern as throwGeneralSecurity, applied to r_2.
     */
    public static void throwLibraryException(String length) {
        try {
            throw new com.fyber.inneractive.sdk.player.exoplayer2.r_2(length);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }

    public static void throwIllegalArgumentWithChar(int index, Object object, String entry) {

        String str = new StringBuilder(entry).append(object).append((char) index).toString();
        throw new IllegalArgumentException(str);
    }

    public static void wrapInRuntimeException(Throwable th) {
        throw new RuntimeException(th);
    }

    public static void throwIllegalArgumentWithInt(int index, String message) {

        String str2 = new StringBuilder(message).append(index).toString();
        throw new IllegalArgumentException(str2);
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        String str2 = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(str2);
    }

    public static void throwIndexOutOfBoundsWithIndex(StringBuilder m, int index) {
        m.append(index);
        String str = m.toString();
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwIllegalStateWithCause(Object at, Object str2, Object chunkIndex, Throwable e) {
        // String concatenation renders null arguments as null; e is kept as the cause.
        String str = "" + at + str2 + chunkIndex;
        throw new IllegalStateException(str, e);
    }

    /**
     * Releases the resource held by the given ResourceHolder; any other argument type fails the
     * cast.
     */
    @Override
    public void accept(Object obj) {
        ((ResourceHolder) obj).resource.release();
    }

    @Override
    public Object apply(Object obj) {
        // kind 13 hands the argument as a List to WorkSpec.a; every other kind treats it as a Long
        // for PreferenceUtils.a, so a mismatched argument throws ClassCastException.
        switch (kind) {
            case 13:
                return WorkSpec.a((List) obj);
            default:
                return PreferenceUtils.a((Long) obj);
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput playerEmsgTrackOutput, PlayerId playerId) {
        // Text containers get no extractor (null); every other format gets a
        // MediaParserChunkExtractor with the caller's track type, format, caption formats and
        // player id, while the event-message flag and track output go unused.
        if (!MimeTypes.isText(format.containerMimeType)) {
            return new MediaParserChunkExtractor(primaryTrackType, format, closedCaptionFormats, playerId);
        }
        return null;
    }

    // Accepts COMM and MLLT frames.
    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // The character codes spell the frame ids; when the major version i is 2 the fourth
        // character is not checked, since ID3v2.2 frame ids have three characters (COM, MLL).
        return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2 ? 1 : 0) != 0) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2 ? 1 : 0) != 0);
    }

    /**
     * Always returns a MediaParserExtractorAdapter with an empty parameter map.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId, ImmutableMap.of());
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked, so the Throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and the
        // method never returns.
        throw (T) thrown;
    }
}

/*
 * One class implements many single-method callback interfaces, and the int kind fixed at
 * construction picks which branch each callback runs. Any kind that a switch does not name falls
 * through to that switch's default branch. The static helpers each build a message, mostly by
 * appending a value directly after a prefix, and throw it, so a caller can raise an exception in a
 * single call. Checked exceptions such as GeneralSecurityException are rethrown unchecked through
 * sneakyThrow, so callers need not declare them.
 */
package app.cache;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier;
import androidx.media3.extractor.Extractor;

import coil.EventListener;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fyber.inneractive.sdk.player.exoplayer2.r_2;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.common.io.BaseEncoding;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.inmobi.media.Fi;

import files.FileAttributeSupplier;

import messaging.EdpAppEventQueue;

import permissions.PermissionSets;

import io.bidmachine.Function;
import io.bidmachine.core.Utils;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ProtocolException;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.KotlinNothingValueException;

import kotlinx.serialization.UnknownFieldException;

import logging.Logger2;

/**
 * Shared callback implementation whose behaviour is selected by {@code kind},
 * plus static helpers that build and throw exceptions.
 */
public final class DispatchHelper implements DebugViewProvider, EventListener.Factory, FileAttributeSupplier, Continuation, Transformer, PurchasesUpdatedListener, Function, LazyValue, DrmSessionManager.DrmSessionReference, Id3Decoder.FramePredicate, DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier {

    /**
     * Selects the branch taken in apply, get, onPurchasesUpdated, then and get_2, and never
     * changes after construction; the switches name kinds 11, 12, 14, 15, 17, 18 and 24.
     */
    private final int kind;

    /**
     * The queue argument is not stored, and kind becomes 16, which no switch names, so every
     * callback on such an object runs its default branch.
     */
    public DispatchHelper(EdpAppEventQueue templateViewModel) {
        this.kind = 16;
    }

    public static void throwNothingValue() {
        throw new KotlinNothingValueException();
    }

    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }

    /**
     * Example: a streamLength of 10 and a contentLength of 12 give "Content-Length (12) and stream
     * length (10) disagree".
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) throws IOException {
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
    }

    /**
     * The value follows the prefix with no separator, so prefix "bad " and value 5 give "bad 5".
     */
    public static void throwIllegalState(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * The message is the prefix, then first, then second, then value, all joined with no
     * separators.
     */
    public static void throwIllegalArgumentWith(int value, String prefix, Object first, Object second) {
        String message = new StringBuilder(prefix).append(first).append(second).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Example: from "a" and to "b" give "a to b unknown".
     */
    public static void throwUnknownConversion(Object from, Object to) {
        String message = from + " to " + to + " unknown";
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwProtocol(String message) throws ProtocolException {
        throw new ProtocolException(message);
    }

    public static void throwIllegalArgumentCaused(String prefix, Object value, Throwable cause) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message, cause);
    }

    public static void throwDecoding(int value, String prefix) throws BaseEncoding.DecodingException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new BaseEncoding.DecodingException(message);
    }

    public static void throwIOException(Object value, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IOException(message);
    }

    /**
     * The checked GeneralSecurityException is thrown and caught at once so that sneakyThrow can
     * rethrow it without a throws clause; throwPlayerError uses the same pattern.
     */
    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwPlayerError(String message) {
        try {
            throw new r_2(message);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object apply(Object value) {
        // Kind 17 serializes the extension to bytes, and every other kind returns the value's
        // string form, which throws NullPointerException on a null value.
        switch (this.kind) {
            case 17:
                return ((MessagingClientEventExtension) value).toByteArray();
            default:
                return value.toString();
        }
    }

    @Override
    public final EventListener create(coil.request.ImageRequest request) {
        // Ignores kind and hands the request to the Factory's default implementation.
        return EventListener.Factory.DefaultImpls._access$NONE$lambda_0(request);
    }

    @Override
    public final FileAttribute get() throws IOException {
        // Kinds 11 and 12 wrap two different permission sets as a POSIX file attribute, and any
        // other kind throws an IOException naming the default file system.
        switch (this.kind) {
            case 11:
                return PosixFilePermissions.asFileAttribute(PermissionSets.defaultPermissions());
            case 12:
                return PosixFilePermissions.asFileAttribute(PermissionSets.alternatePermissions());
            default: {
                throw new IOException("unrecognized FileSystem type " + FileSystems.getDefault());
            }
        }
    }

    @Override
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] defaultOrder = DefaultExtractorsFactory.q;

        // FLAC support is looked up by reflection, so a missing FLAC module surfaces to the caller
        // as ClassNotFoundException.
        java.lang.reflect.Method isAvailableMethod = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable");
        Object isFlacAvailable = isAvailableMethod.invoke(null);

        // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable, in which case
        // the method returns null instead of a constructor.
        if (Boolean.TRUE.equals(isFlacAvailable)) {
            Class<? extends Extractor> flacExtractorClass = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(Extractor.class);

            // The extractor is built through its constructor that takes a single int.
            return flacExtractorClass.getConstructor(int.class);
        }

        return null;
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List list) {
        // Kind 18 passes the result and list to Fi.b, and every other kind passes them to Fi.a.
        switch (this.kind) {
            case 18:
                Fi.b(billingResult, list);
                return;
            default:
                Fi.a(billingResult, list);
        }
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task completedTask) {
        int i;
        // Kinds 14 and 15 ignore the task and return the fixed values 403 and -1, boxed as
        // Integer.
        switch (this.kind) {
            case 14:
                i = 403;
                return i;
            case 15:
                i = -1;
                return i;
            default:
                // A null bundle is treated as no reply: it is logged as SERVICE_NOT_AVAILABLE and
                // the method returns null.
                Bundle result = (Bundle) completedTask.getResult(IOException.class);
                if (result == null) {
                    Logger2.v("SERVICE_NOT_AVAILABLE");
                    return null;
                }

                // The keys are checked in order, so registration_id wins over unregistered, which
                // wins over error, and the first non-null string is returned.
                String token1 = result.getString("registration_id");
                if (token1 != null) {
                    return token1;
                }

                String token2 = result.getString("unregistered");
                if (token2 != null) {
                    return token2;
                }

                String err = result.getString("error");
                // An error of "RST" is logged as INSTANCE_ID_RESET, any other non-null error is
                // logged verbatim, and both cases return null.
                if ("RST".equals(err)) {
                    Logger2.v("INSTANCE_ID_RESET");
                    return null;
                }

                if (err != null) {
                    Logger2.v(err);
                    return null;
                }

                // A bundle holding none of the three keys gets a warning with a stack trace, then
                // the same null result as a missing bundle.
                Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                Logger2.v("SERVICE_NOT_AVAILABLE");
                return null;
        }
    }

    /**
     * Lets the caller choose the kind directly.
     */
    public DispatchHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Never supplies a preview surface, and release below does nothing.
     */
    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public final Object get_2() {
        // Kind 24 returns a fixed message about the missing ACCESS_NETWORK_STATE permission, and
        // every other kind returns the current year.
        switch (this.kind) {
            case 24: {
                Handler handler = Utils.a;
                return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
            }
            default:
                Handler handler = Utils.a;
                Calendar instance;
                // If building a Calendar with the defaults throws, it falls back to Locale.US, and
                // then to GMT with Locale.US.
                try {
                    instance = Calendar.getInstance();
                } catch (Throwable e) {
                    try {
                        instance = Calendar.getInstance(Locale.US);
                    } catch (Throwable e2) {
                        instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
                    }
                }
                // Field 1 is Calendar.YEAR, returned boxed as an Integer.
                return instance.get(1);
        }
    }

    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Always false, so this predicate rejects every ID3 frame whatever its version or id
        // bytes.
        return false;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

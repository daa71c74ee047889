/*
 * Serves three unrelated callback roles that share one target object and one boolean flag. As a
 * billing logger it sends events through a Transport, as an image callback it sets a bitmap on an
 * a_2 form, and as a queue file reader it appends element lengths to a StringBuilder. Each role
 * casts target to its own type, so a target of another type throws ClassCastException.
 */
package logging;

import android.graphics.Bitmap;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzkh;
import com.google.firebase.crashlytics.internal.metadata.QueueFile;

import io.bidmachine.rendering.Repository;
import io.bidmachine.rendering.internal.adform.image.a_2;
import io.bidmachine.util.Error;

import java.io.InputStream;

public final class BitmapResultCallback implements Repository.ResultCallback<Bitmap, Error>, QueueFile.ElementReader {
    // Holds an image form, a Transport or a StringBuilder, depending on which role is used.
    public Object target;

    public boolean failed;

    public BitmapResultCallback(final a_2 image, boolean failed) {
        this.target = image;
        this.failed = failed;
    }

    /**
     * Leaves target null and failed false, so both are assigned before any role is used.
     */
    public BitmapResultCallback() {
    }

    public void logEvent(final zzkh payload) {

        // When failed is true nothing is sent, and send failures are caught and logged rather than
        // thrown.
        if(failed) {
            zzc.zzo("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }

        try {
            ((Transport) target).send(Event.ofData(payload));
        }

        catch(final Throwable ignored) {
            zzc.zzo("BillingLogger", "logging failed.");
        }

    }

    @Override
    public void onError(final Error error) {
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {

        a_2 image = (a_2)target;

        // The bitmap is applied only while the form's flag is false, and that flag is then set to
        // failed. With failed true, only the first success is shown and later ones are dropped.
        if(!a_2.b(image).compareAndSet(false, failed)) {
            return;
        }

        a_2.a(image).setImageBitmap(bitmap);

    }

    @Override
    public void read(InputStream in, int length) {

        final StringBuilder ref = (StringBuilder)target;

        // Here failed marks the first element: it is cleared instead of writing a separator, so
        // lengths 3, 5 and 7 produce "3, 5, 7".
        if(failed) {
            failed = false;
        }

        else {
            ref.append(", ");
        }

        ref.append(length);

    }

}

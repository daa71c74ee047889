/*
 * Reports whether a Context's storage is device-protected, kept in its own non-inlined method.
 */
package app.dispatch5;

import android.content.Context;

import androidx.annotation.DoNotInline;

public abstract class StorageUtils {

    @DoNotInline
    public static boolean isDeviceProtected(Context context) {
        return context.isDeviceProtectedStorage();
    }
}

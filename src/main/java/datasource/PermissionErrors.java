/*
 * Reports whether a throwable is an ErrnoException carrying EACCES.
 */
package datasource;

import android.system.ErrnoException;
import android.system.OsConstants;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;

public abstract class PermissionErrors {
    public static boolean isPermissionDenied(Throwable th) {
        return isAccessDeniedErrno(th);
    }

    @DoNotInline
    private static boolean isAccessDeniedErrno(@Nullable Throwable th) {
        boolean denied;
        // Null, or any other throwable type, fails instanceof and gives false. Other errno values,
        // such as EPERM, also give false.
        if ((th instanceof ErrnoException) && ((ErrnoException) th).errno == OsConstants.EACCES) {
            denied = true;
        } else {
            denied = false;
        }
        return denied;
    }
}

/*
 * Dialog button listener for a geolocation permission prompt. It forwards the pending permission
 * callback, the stored string, the dialog and the clicked button index. Mode 0 sends them to
 * ij_2.a and any other mode to ij_2.b.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ij_2;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final GeolocationPermissions.Callback callback;

    public final String text;

    public PermissionClickListener(GeolocationPermissions.Callback callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ij_2.a(callback, text, dialogInterface, i);
                return;
            default:
                ij_2.b(callback, text, dialogInterface, i);
                return;
        }
    }
}

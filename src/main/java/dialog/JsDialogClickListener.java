/*
 * Routes a JavaScript dialog button click to one of five static handlers, chosen by the kind code
 * fixed at construction. Each handler gets the same JsResult, dialog and button index.
 */
package dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.draratix.android.sdk.webview.d_2;
import com.inmobi.media.f60;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final JsResult jsResult;

    public JsDialogClickListener(final JsResult jsResult, final int kind) {
        this.kind = kind;
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {

        // Kinds 0 and 1 go to d_2 and kinds 2 and 3 go to f60. Any other value, such as 4 or -1,
        // falls through to f60.c.
        switch(kind) {

            case 0:
                d_2.a(jsResult, dialogInterface, which);
                return;

            case 1:
                d_2.b(jsResult, dialogInterface, which);
                return;

            case 2:
                f60.a(jsResult, dialogInterface, which);
                return;

            case 3:
                f60.b(jsResult, dialogInterface, which);
                return;
        }

        f60.c(jsResult, dialogInterface, which);

    }

}

/*
 * Routes a dialog's dismissal to one of three static handlers picked by type, each given the
 * target and the dismissed dialog. Type 0 goes to e_2.a, type 1 to
 * PredefinedUIAlertDialogFactory.c with a Function0, and any other type to w_2.a.
 */
package dialogs;

import android.content.DialogInterface;

import com.draratix.android.sdk.jsAlertDialog.e_2;
import com.usercentrics.sdk.PredefinedUIAlertDialogFactory;
import com.vungle.ads.internal.presenter.w_2;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int type;
    public final Object target;

    /**
     * Target comes first and type second, the reverse of DialogClickListener's order.
     */
    public DialogDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                e_2.a((e_2) this.target, dialogInterface);
                return;
            case 1:
                PredefinedUIAlertDialogFactory.c((Function0) this.target, dialogInterface);
                return;
            default:
                w_2.a((w_2) this.target, dialogInterface);
                return;
        }
    }
}

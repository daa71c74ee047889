/*
 * Dispatches a dialog button click to one of three handlers chosen by type, with target and
 * argument cast to the classes that handler needs. Type 0 passes the click on to e_2.a with a
 * String argument. Type 1 and any other type both report the selection shown by a
 * TrackSelectionView to the builder's d listener: one uses the ExoPlayer UI classes, the other the
 * media3 classes of the same names.
 */
package dialogs;

import android.content.DialogInterface;

import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.draratix.android.sdk.jsAlertDialog.e_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;
    public final Object argument;

    public DialogClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                e_2.a((e_2) this.target, (String) this.argument, dialogInterface, which);
                return;
            case 1:
                TrackSelectionDialogBuilder trackSelectionDialogBuilder = (TrackSelectionDialogBuilder) this.target;
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.argument;
                // Disabled state and overrides are read when the button is pressed. The which
                // value is not used in this branch.
                trackSelectionDialogBuilder.d.onTracksSelected(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                return;
            default:
                io.bidmachine.media3.ui.TrackSelectionDialogBuilder trackSelectionDialogBuilder2 = (io.bidmachine.media3.ui.TrackSelectionDialogBuilder) this.target;
                io.bidmachine.media3.ui.TrackSelectionView trackSelectionView2 = (io.bidmachine.media3.ui.TrackSelectionView) this.argument;
                trackSelectionDialogBuilder2.d.onTracksSelected(trackSelectionView2.getIsDisabled(), trackSelectionView2.getOverrides());
                return;
        }
    }
}

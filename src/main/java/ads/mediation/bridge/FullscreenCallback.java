/*
 * Adapts full-screen ad callbacks from the Google Mobile Ads SDK to an
 * InternalFullscreenAdPresentListener. Each callback reads the listener into a local and switches
 * on mode. The branches for mode 0, mode 1 and any other value make the same calls, so mode does
 * not change the outcome.
 */
package ads.mediation.bridge;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener;
import io.bidmachine.utils.BMError;

public final class FullscreenCallback extends FullScreenContentCallback {

    public final int mode;
    /**
     * Must be non-null, because every callback calls it without a check.
     */
    public final InternalFullscreenAdPresentListener listener;

    public FullscreenCallback(InternalFullscreenAdPresentListener listener, int mode){
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final  void onAdClicked(){
        // Read into a local once per callback. The field is final, so this only shortens the
        // branches.
        final InternalFullscreenAdPresentListener listener = this.listener;
        switch ( mode ){
            case 0:{
                listener.onAdClicked();
                break;
            }
            case 1:{
                listener.onAdClicked();
                break;
            }
            default: {
                listener.onAdClicked();
                break;
            }
        }
    }

    @Override
    public final  void onAdDismissedFullScreenContent() {
        final InternalFullscreenAdPresentListener listener = this.listener;

        switch ( mode ){
            case 0:{
                // A dismissal reports onAdComplete before onAdClosed. The listener receives both
                // on every dismissal, with no separate signal for an early exit.
                listener.onAdComplete();
                listener.onAdClosed();
                break;
            }
            case 1:{
                listener.onAdComplete();
                listener.onAdClosed();
                break;
            }
            default:{
                listener.onAdComplete();
                listener.onAdClosed();
                break;
            }
        }
    }

    /**
     * Called when ad fails to show.
     */
    @Override
    public final  void onAdFailedToShowFullScreenContent(final  AdError adError) {
        final InternalFullscreenAdPresentListener listener = this.listener;

        switch ( mode ){
            case 0:{
                // A show failure is always reported as BMError.InternalUnknownError and keeps the
                // SDK's code and message. For example, an AdError with code 1 becomes
                // InternalUnknownError carrying code 1.
                BMError bmError = new BMError(BMError.InternalUnknownError, adError.getCode(), adError.getMessage());
                listener.onAdShowFailed(bmError);
                break;
            }
            case 1:{
                BMError bmError = new BMError(BMError.InternalUnknownError, adError.getCode(), adError.getMessage());
                listener.onAdShowFailed(bmError);
                break;
            }
            default:{
                BMError bmError = new BMError(BMError.InternalUnknownError, adError.getCode(), adError.getMessage());
                listener.onAdShowFailed(bmError);
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        final InternalFullscreenAdPresentListener listener = this.listener;

        switch ( mode ){
            case 0:{
                // An SDK impression is reported as onAdShown.
                listener.onAdShown();
                break;
            }
            case 1:{
                listener.onAdShown();
                break;
            }
            default: {
                listener.onAdShown();
                break;
            }
        }
    }
}

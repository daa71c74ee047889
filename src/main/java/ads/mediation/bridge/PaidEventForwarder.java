/*
 * Forwards each banner paid event to its GamBannerAd owner as an AdCallbackTask with code 2,
 * through the owner's d method. GamBannerAd.c installs it and b removes it.
 */
package ads.mediation.bridge;

import ae.AdCallbackTask;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class PaidEventForwarder implements OnPaidEventListener {

    public final GamBannerAd owner;
    public PaidEventForwarder(GamBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdCallbackTask callback = new AdCallbackTask(2, this, adValue);
        owner.d( callback );
    }
}

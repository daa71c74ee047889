/*
 * Sends each paid event of an interstitial to its InterstitialAd2 owner. It wraps the AdValue in
 * an AdCallbackTask with code 5 and passes it to the owner's d method. InterstitialLoadCallback
 * installs it in mode 0.
 */
package ads.mediation.bridge;

import ae.AdCallbackTask;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class InterstitialPaidEventForwarder implements OnPaidEventListener {

    public final InterstitialAd2 owner;

    public InterstitialPaidEventForwarder(InterstitialAd2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdCallbackTask callback = new AdCallbackTask(5, this, adValue);

        owner.d( callback );
    }
}

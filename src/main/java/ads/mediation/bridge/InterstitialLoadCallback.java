/*
 * Receives interstitial load results from the Google Mobile Ads SDK and routes them by mode to an
 * owner held in the listener field. Mode 0, mode 4 and any other value attach a paid-event
 * forwarder to the loaded ad, store the ad in the owner's k field, then pass a task carrying the
 * ad to the owner's d method. Modes 1 to 3 store the ad in a GamInterstitialAd's i field, call its
 * onAdLoaded, and notify the AdLoadListener held in target. Failures follow the same split, with
 * modes 1 to 3 reporting NoFill.
 */
package ads.mediation.bridge;

import ae.AdCallbackTask;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.bidmachine.ExpirationHandler;
import io.bidmachine.utils.BMError;

import lf.AdLoadListener;
import t4.AdTask;
import uk.GamInterstitialAd;
import yk.AdEventTask;
import yk.AdLoader;
import yk.InterstitialPaidEventListener;
import zk.InterstitialAdHolderB;
import zk.NativePaidEventForwarder;

public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

    public final int mode;
    /**
     * Each mode casts this to a different class: InterstitialAd2, GamInterstitialAd, AdLoader or
     * InterstitialAdHolderB. Whoever constructs this must supply the one that matches mode.
     */
    public final ExpirationHandler.Listener listener;
    /**
     * Read only by modes 1 to 3, where it must be an AdLoadListener.
     */
    public final Object target;

    public InterstitialLoadCallback(ExpirationHandler.Listener listener, Object target, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        switch ( mode ){
            case 0:{
                AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                final  InterstitialAd2 callback = (InterstitialAd2)listener;
                // Binds the ad's paid events to this owner. InterstitialPaidEventForwarder sends
                // them to the same d method that receives the load result.
                adManagerInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventForwarder(callback));
                callback.k = adManagerInterstitialAd;

                // Within mode 0, this owner's tasks use code 3 for a load, 4 for a failure and 5
                // for a paid event.
                AdCallbackTask callbackTask = new AdCallbackTask(3, this, adManagerInterstitialAd);

                callback.d( callbackTask );

                break;
            }
            case 1:{
                final AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                GamInterstitialAd gamInterstitialAd = (GamInterstitialAd)listener;
                // The ad is stored before either notification, so both the holder's onAdLoaded and
                // the AdLoadListener run with field i already set. The listener receives the
                // GamInterstitialAd, not the SDK ad.
                gamInterstitialAd.i = adManagerInterstitialAd;
                gamInterstitialAd.onAdLoaded();
                ((AdLoadListener)target).onAdLoaded((GamInterstitialAd)listener);

                break;
            }
            case 2:{
                final AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                GamInterstitialAd gamInterstitialAd = (GamInterstitialAd)listener;
                gamInterstitialAd.i = adManagerInterstitialAd;
                gamInterstitialAd.onAdLoaded();
                ((AdLoadListener)target).onAdLoaded((GamInterstitialAd)listener);

                break;
            }
            case 3:{
                final AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                GamInterstitialAd gamInterstitialAd = (GamInterstitialAd)listener;
                gamInterstitialAd.i = adManagerInterstitialAd;
                gamInterstitialAd.onAdLoaded();
                ((AdLoadListener)target).onAdLoaded((GamInterstitialAd)listener);

                break;
            }
            case 4:{
                final AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                // Mode 4 follows the same steps as mode 0, but for an AdLoader, using task code 28
                // on load and 29 on failure.
                final AdLoader ivAdLoader = (AdLoader)listener;
                adManagerInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(ivAdLoader));
                ivAdLoader.k = adManagerInterstitialAd;

                ivAdLoader.d( new AdTask(28, this, adManagerInterstitialAd) );
                break;
            }
            default:{
                final AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) interstitialAd;

                // Mode 5 and any higher value land here and need an InterstitialAdHolderB. Its
                // task codes are 13 on load and 12 on failure.
                final InterstitialAdHolderB interstitialAdHolderB = (InterstitialAdHolderB)listener;
                adManagerInterstitialAd.setOnPaidEventListener(new NativePaidEventForwarder(interstitialAdHolderB));
                interstitialAdHolderB.k = adManagerInterstitialAd;

                interstitialAdHolderB.d(new AdEventTask(13, this, adManagerInterstitialAd));

                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch ( mode ){
            // A mode 0 failure is queued through the owner's d method as code 4, the same path as
            // the success task.
            case 0:{
                ((InterstitialAd2)listener).d(new AdCallbackTask(4, this, loadAdError));
                break;
            }
            case 1:{
                GamInterstitialAd interstitialAd = (GamInterstitialAd)listener;
                AdLoadListener adLoadListener = (AdLoadListener)target;
                // In modes 1 to 3, every failure becomes BMError.NoFill whatever the SDK's code,
                // and that code and the message are kept. For example, code 2 yields NoFill
                // holding code 2.
                adLoadListener.onAdLoadFailed(interstitialAd, new BMError(BMError.NoFill, loadAdError.getCode(), loadAdError.getMessage()));
                
                break;
            }
            case 2:{
                GamInterstitialAd gamInterstitialAd = (GamInterstitialAd)listener;
                AdLoadListener adLoadListener = (AdLoadListener)target;
                adLoadListener.onAdLoadFailed(gamInterstitialAd, new BMError(BMError.NoFill, loadAdError.getCode(), loadAdError.getMessage()));
                
                break;
            }
            case 3:{
                GamInterstitialAd interstitialAd = (GamInterstitialAd)listener;
                AdLoadListener adLoadListener = (AdLoadListener)target;
                adLoadListener.onAdLoadFailed(interstitialAd, new BMError(BMError.NoFill, loadAdError.getCode(), loadAdError.getMessage()));
                break;
            }
            case 4:{
                final AdLoader ivAdLoader = (AdLoader)listener;
                ivAdLoader.d( new AdTask(29, this, loadAdError) );
                break;
            }
            default:{
                final InterstitialAdHolderB interstitialAdHolderB = (InterstitialAdHolderB)listener;
                interstitialAdHolderB.d( new AdEventTask(12, this, loadAdError));
                break;
            }
        }
    }
}

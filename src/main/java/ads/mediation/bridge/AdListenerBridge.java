/*
 * Routes ad lifecycle callbacks from the Google Mobile Ads SDK to one of several owners, chosen by
 * an int mode fixed at construction. Mode 0 expects a GamBannerAd, mode 1 an adapter with a
 * MediationNativeListener, modes 2 to 4 a GamAdHolder with an AdLoadListener, mode 5 an
 * InterstitialAdHolder, and any other value a NativeAdHolder. Load results for mode 0, mode 5 and
 * the default are wrapped in a task and handed to the owner's d method. Modes 1 to 4 call their
 * listener directly. zza, zzb and zzc always cast to the mode 1 types.
 */
package ads.mediation.bridge;

import ae.AdCallbackTask;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.zzd;
import com.google.android.gms.ads.formats.zze;
import com.google.android.gms.ads.formats.zzg;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.zzbnn;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.InternalGAMAdPresentListener;
import io.bidmachine.ads.networks.gam_dynamic.InternalAdPresentListener;
import io.bidmachine.utils.BMError;

import lf.AdLoadListener;
import t4.AdTask;
import uk.GamAdHolder;
import wn.AdLoadTask;
import yk.AdEventTask;
import yk.InterstitialAdHolder;
import zk.NativeAdHolder;

public final class AdListenerBridge extends AdListener implements zzg, zze, zzd {

    /**
     * Callers must pair this with matching target and listener objects, because every callback
     * casts them without checking.
     */
    public final int mode;
    /**
     * In mode 1 this is the adapter passed back to the MediationNativeListener as the source of
     * each event.
     */
    public final Object target;
    /**
     * Read by modes 1 to 4 and by zza, zzb and zzc. Mode 0, mode 5 and the default route through
     * target alone.
     */
    public final Object listener;

    public AdListenerBridge(int mode, Object target, Object listener) {
        this.mode = mode;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        // Every mode except 1 forwards a click only when the owner currently has a
        // present-listener. A click arriving before one is set is dropped.
        switch (mode){

            case 0:{
                InternalAdPresentListener listener = ((GamBannerAd)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
                break;
            }
            case 1:{
                ((MediationNativeListener)listener).onAdClicked((AbstractAdViewAdapter)target);
                break;
            }
            // Modes 2, 3 and 4 share one path because all three use a GamAdHolder, whose
            // present-listener is an InternalGAMAdPresentListener rather than an
            // InternalAdPresentListener.
            case 2:
            case 3:
            case 4:{
                InternalGAMAdPresentListener adPresentListener = ((uk.GamAdHolder)target).getAdPresentListener();
                if (adPresentListener != null) {
                    adPresentListener.onAdClicked();
                }
                break;
            }
            case 5:{
                InternalAdPresentListener listener = ((InterstitialAdHolder)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
                break;
            }
            default:{
                InternalAdPresentListener listener = ((NativeAdHolder)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
                break;
            }
        }
    }

    @Override
    public final void onAdClosed() {
        // Only mode 1 reports a close; every other mode ignores it.
        switch ( mode ){

            case 0:{
                break;
            }
            case 1:{
                ((MediationNativeListener)listener).onAdClosed((AbstractAdViewAdapter)target);
                break;
            }
            default: return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Mode 0, mode 5 and the default package the LoadAdError into a task for the owner's d
        // method. Each task type is built with its own int code: 1, 26 or 10.
        switch (mode){

            case 0:{
                ((GamBannerAd)target).d(new AdCallbackTask(1, this, loadAdError));
                break;
            }
            case 1:{
                ((MediationNativeListener)listener).onAdFailedToLoad((AbstractAdViewAdapter)target, loadAdError);
                break;
            }
            // Modes 2 to 4 report every load failure as BMError.NoFill, whatever the SDK's reason,
            // and carry the SDK's numeric code and message inside. For example, a failure with
            // code 3 becomes NoFill holding code 3.
            case 2:
            case 3:
            case 4:{
                ((AdLoadListener)listener).onAdLoadFailed((GamAdHolder)target, new BMError(BMError.NoFill, loadAdError.getCode(), loadAdError.getMessage()));
                break;
            }
            case 5:{
                ((InterstitialAdHolder)target).d(new AdTask(26, this, loadAdError));
                break;
            }
            default:{
                ((NativeAdHolder)target).d(new AdEventTask(10, this, loadAdError));
                break;
            }
        }
    }

    @Override
    public final void onAdImpression() {
        // An SDK impression is reported as onAdShown. Except in mode 1, this happens only when a
        // present-listener is set.
        switch ( mode ){

            case 0:{
                InternalAdPresentListener listener = ((GamBannerAd)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdShown();
                }
                break;
            }
            case 1:{
                ((MediationNativeListener)listener).onAdImpression((AbstractAdViewAdapter)target);
                break;
            }
            case 2:
            case 3:
            case 4:{
                InternalGAMAdPresentListener listener = ((GamAdHolder)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdShown();
                }
                break;
            }
            case 5:{
                InternalAdPresentListener listener = ((InterstitialAdHolder)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdShown();
                }
                break;
            }
            default:{
                InternalAdPresentListener listener = ((NativeAdHolder)target).getAdPresentListener();
                if (listener != null) {
                    listener.onAdShown();
                }
                break;
            }
        }
    }

    @Override
    public final void onAdLoaded() {
        // The order of steps differs by mode: mode 0, mode 5 and the default queue a task on the
        // owner, while modes 2 to 4 notify synchronously.
        switch ( mode ){

            case 0:{
                ((GamBannerAd)target).d(new MessageRunnable(this, 0));
                break;
            }
            // Mode 1 reports success from zza instead, once the native ad has been mapped.
            case 1:{
                break;
            }
            case 2:
            case 3:
            case 4:{
                // By the time AdLoadListener.onAdLoaded receives the holder, the holder's own
                // onAdLoaded has already run. Keep this order.
                InternalGAMAd holder = (GamAdHolder)target;
                holder.onAdLoaded();
                ((AdLoadListener)listener).onAdLoaded(holder);
                break;
            }
            case 5:{
                ((InterstitialAdHolder)target).d(new AdLoadTask(this, 3));
                break;
            }
            default:{
                ((NativeAdHolder)target).d(new AdLoadTask(this, 5));
                break;
            }
        }
    }

    @Override
    public final void onAdOpened() {
        // Only mode 1 reports an open; every other mode ignores it.
        switch ( mode ){

            case 0:{
                break;
            }
            case 1:{
                ((MediationNativeListener)listener).onAdOpened((AbstractAdViewAdapter)target);
                break;
            }
            default: return;
        }
    }

    /**
     * Copies each field of the loaded native ad into a new mapper and hands the mapper to the
     * mediation listener as the mode 1 load result.
     */
    @Override
    public void zza(UnifiedNativeAd unifiedNativeAd) {

        UnifiedNativeAdMapper unifiedNativeAdMapper = new com.google.ads.mediation.a_2();
        unifiedNativeAdMapper.setHeadline(unifiedNativeAd.zza());
        unifiedNativeAdMapper.setImages(unifiedNativeAd.zzb());
        unifiedNativeAdMapper.setBody(unifiedNativeAd.zzc());
        unifiedNativeAdMapper.setIcon(unifiedNativeAd.zzd());
        unifiedNativeAdMapper.setCallToAction(unifiedNativeAd.zze());
        unifiedNativeAdMapper.setAdvertiser(unifiedNativeAd.zzf());
        unifiedNativeAdMapper.setStarRating(unifiedNativeAd.zzg());
        unifiedNativeAdMapper.setStore(unifiedNativeAd.zzh());
        unifiedNativeAdMapper.setPrice(unifiedNativeAd.zzi());
        unifiedNativeAdMapper.zzb(unifiedNativeAd.zzk());
        // Setting both overrides to true tells the SDK that the mapper side records impressions
        // and handles clicks, instead of the SDK doing so.
        unifiedNativeAdMapper.setOverrideImpressionRecording(true);
        unifiedNativeAdMapper.setOverrideClickHandling(true);
        unifiedNativeAdMapper.zza(unifiedNativeAd.zzj());
        ((MediationNativeListener)listener).onAdLoaded((AbstractAdViewAdapter)target, unifiedNativeAdMapper);
    }

    /**
     * Forwards to the listener's zzc, a different name than this method, with the adapter as the
     * source.
     */
    @Override
    public void zzb(zzbnn nativeAd) {
        ((MediationNativeListener)listener).zzc((AbstractAdViewAdapter)target, nativeAd);
    }

    /**
     * Forwards to the listener's zzd with the adapter, the ad and the string unchanged.
     */
    @Override
    public void zzc(zzbnn nativeAd, String value) {
        ((MediationNativeListener)listener).zzd((AbstractAdViewAdapter)target, nativeAd, value);
    }
}

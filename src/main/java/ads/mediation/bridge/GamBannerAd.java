/*
 * Loads and holds an ad-manager banner view for a fixed AdSize. c builds the view, wires an
 * AdListenerBridge in mode 0 and a PaidEventForwarder back to this object, then starts the load. e
 * exposes the view, and b tears it down. The adView field is null before c runs and again after b.
 */
package ads.mediation.bridge;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.InternalAdListener;
import io.bidmachine.ads.networks.gam_dynamic.InternalBannerAd;
import io.bidmachine.ads.networks.gam_dynamic.NetworkParams;
import io.bidmachine.ads.networks.gam_dynamic.TaskExecutor;
import io.bidmachine.protobuf.Waterfall;

import xk.AdCallback;

public final class GamBannerAd extends InternalBannerAd {

    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAd(NetworkParams networkParams,
                       TaskExecutor taskExecutor,
                       AdsFormat adsFormat,
                       Waterfall.Configuration.AdUnit adUnit,
                       InternalAdListener internalAdListener,
                       AdSize adSize
    ) {
        super(networkParams, taskExecutor, adsFormat, adUnit, internalAdListener);
        this.adSize = adSize;
    }

    @Override
    public final void b() {
        // The paid-event listener is cleared before destroy, so no revenue callback reaches this
        // object afterwards. The null check makes repeated calls do nothing.
        BaseAdView view = adView;
        if (view != null) {
            view.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final void c(Context context, AdCallback adCallback) {
        adView = new AdManagerAdView(context);
        // -1 is MATCH_PARENT, so the banner fills its container in both directions.
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        adView.setAdUnitId(getAdUnitId());
        // The AdCallback is stored as the bridge's listener, but mode 0 routing reads only this
        // object.
        adView.setAdListener(new AdListenerBridge(0, this, adCallback));
        adView.setOnPaidEventListener(new PaidEventForwarder(this));
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestFactory.createRequest(getAdUnit()));
    }

    /**
     * Returns null until c has run, and again after b.
     */
    @Override
    public final AdManagerAdView e() {
        return adView;
    }
}

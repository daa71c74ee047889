package adlisteners

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.draratix.android.sdk.placement.DraraTixShowAdListener
import com.draratix.android.sdk.utility.DraraTixLog

/**
 * Hands the DraraTix events of a shown interstitial or banner on to the MAX listener that
 * DraraTixMaxAdapter got with the show or load. A failed show becomes an "Ad Display Failed"
 * error that carries the network's message.
 */
class AdEventListener private constructor(
    private val interstitial: MaxInterstitialAdapterListener?,
    private val adView: MaxAdViewAdapterListener?,
) : DraraTixShowAdListener {

    constructor(listener: MaxInterstitialAdapterListener) : this(listener, null)
    constructor(listener: MaxAdViewAdapterListener) : this(null, listener)

    override fun onAdShown() {
        interstitial?.onInterstitialAdDisplayed()
        adView?.onAdViewAdDisplayed()
    }

    override fun onAdClicked() {
        interstitial?.onInterstitialAdClicked()
        adView?.onAdViewAdClicked()
    }

    override fun onAdCompleted() {
    }

    override fun onAdClosed() {
        interstitial?.onInterstitialAdHidden()
        adView?.onAdViewAdHidden()
    }

    override fun onAdShowFailed(message: String) {
        DraraTixLog.d("Ad failed to display: $message")
        val error = MaxAdapterError(MaxAdapterError.UNSPECIFIED.errorCode, "Ad Display Failed", 0, message)
        interstitial?.onInterstitialAdDisplayFailed(error)
        adView?.onAdViewAdDisplayFailed(error)
    }
}

package rewardlisteners

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.draratix.android.DraraTixMaxAdapter
import com.draratix.android.sdk.placement.DraraTixShowAdListener
import com.draratix.android.sdk.utility.DraraTixLog

/**
 * Hands the DraraTix events of a shown rewarded ad on to MAX. When the ad plays to its end the
 * user gets the reward that the adapter configured before the show.
 */
class RewardedAdEventListener(
    private val adapter: DraraTixMaxAdapter,
    private val listener: MaxRewardedAdapterListener,
) : DraraTixShowAdListener {

    override fun onAdShown() {
        listener.onRewardedAdDisplayed()
    }

    override fun onAdClicked() {
        listener.onRewardedAdClicked()
    }

    override fun onAdCompleted() {
        DraraTixLog.d("Rewarded ad completed, rewarding the user with ${adapter.reward}")
        listener.onUserRewarded(adapter.reward)
    }

    override fun onAdClosed() {
        listener.onRewardedAdHidden()
    }

    override fun onAdShowFailed(message: String) {
        DraraTixLog.d("Rewarded ad failed to display: $message")
        listener.onRewardedAdDisplayFailed(
            MaxAdapterError(MaxAdapterError.UNSPECIFIED.errorCode, "Ad Display Failed", 0, message)
        )
    }
}

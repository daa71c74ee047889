package com.garsavan.ads.mediation

import com.applovin.sdk.AppLovinSdkConfiguration
import com.garsavan.ads.GarsavanAd

/**
 * AppLovin MAX utilities, privacy and consent (CMP) calls. With another mediation each call
 * reports the mismatch and returns a neutral value.
 */
interface GarsavanApplovinFunctions {
    fun getAdaptiveBannerHeight(widthDp: Double): Double

    fun getAdditionalConsentStatus(atpId: Int): Boolean?

    fun getConsentDialogState(): AppLovinSdkConfiguration.ConsentDialogState?

    fun getConsentFlowUserGeography(): AppLovinSdkConfiguration.ConsentFlowUserGeography?

    fun getCountryCode(): String?

    fun getPurposeConsentStatus(purposeId: Int): Boolean?

    fun getSpecialFeatureOptInStatus(specialFeatureId: Int): Boolean?

    fun getTcfVendorConsentStatus(vendorId: Int): Boolean?

    fun hasSupportedCmp(): Boolean

    fun hasUserConsent(): Boolean

    fun isMuted(): Boolean

    fun isSuccessfullyInitialized(): Boolean

    fun isTablet(): Boolean

    fun isUserConsentSet(): Boolean

    /** [listener] gets each ad-review creative id with its ad; null removes it. */
    fun setAdReviewCreativeIdListener(listener: ((String, GarsavanAd) -> Unit)?)

    fun setExtraParameter(key: String, value: String?)

    fun setMuted(value: Boolean)

    fun showCmpForExistingUser()

    fun showCmpForExistingUserWithCallback(onComplete: (String?) -> Unit)

    fun showMediationDebugger()

    fun trackEvent(event: String, parameters: Map<String, String>?)
}

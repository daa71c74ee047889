package com.garsavan.ads.internal.service

import com.garsavan.ads.GarsavanAdFormatType

/**
 * AdRules is used when displaying ads. For example, before displaying an ad, you check
 * record for the last time the ad of that format was shown. If enough time has passed,
 * you can display the ad. If not, do not display it.
 */
interface AdRules {
    /**
     * Should an ad of this format be shown
     */
    fun canShowAd(adFormat: GarsavanAdFormatType, isHoldout: Boolean): Boolean

    /**
     * Record that at the current moment ad was shown
     */
    fun logAdShown(adFormat: GarsavanAdFormatType, isHoldout: Boolean)
}

/*
 * Decides whether a rewarded or interstitial ad may be shown by checking the holdout flag, the
 * remote format config, a delay since this object was created, and per-window show limits.
 * logAdShown feeds canShowAd by putting each show time at the front of that format's list, so the
 * lists stay newest-first. Both methods read and write the same two lists.
 */
package com.garsavan.ads.internal.service

import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.backend.model.AdFormatConfig
import com.garsavan.ads.internal.backend.model.AdFormats
import com.garsavan.ads.internal.backend.model.TimeUnit
import com.garsavan.internal.service.TimeProvider

internal class AdRulesImpl(
    private val timeProvider: TimeProvider,
    private val getAdsConfigurationAdFormats: () -> AdFormats?
) : AdRules {
    /**
     * firstShowDelay counts from this moment, so with a 30 s delay canShowAd returns false until
     * 30 s after construction.
     */
    private val startTimeMillis: Long = timeProvider.currentTimeMillis()
    private val rewardedShowTimestamps: MutableList<Long> = mutableListOf()
    private val interstitialShowTimestamps: MutableList<Long> = mutableListOf()

    override fun canShowAd(adFormat: GarsavanAdFormatType, isHoldout: Boolean): Boolean {
        if (isHoldout) {
            return true
        }

        // With no configuration every ad is allowed, but a missing or disabled format config
        // blocks the ad.
        val rules = getAdsConfigurationAdFormats() ?: return true

        val config: AdFormatConfig? = when (adFormat) {
            GarsavanAdFormatType.REWARD -> rules.rewarded
            GarsavanAdFormatType.INTER -> rules.interstitial
            else -> null
        }

        if (config == null || !config.enabled) {
            return false
        }

        // Check firstShowDelay using time elapsed since initialization
        val currentTimeMillis = timeProvider.currentTimeMillis()
        // Integer division rounds down, so 1999 ms elapsed counts as 1 s.
        val timeElapsedSec =
            (currentTimeMillis - this.startTimeMillis) / 1000
        if (timeElapsedSec < config.firstShowDelay) {
            return false
        }

        val showTimestampsListForFormat: List<Long>? = when (adFormat) {
            GarsavanAdFormatType.REWARD -> this.rewardedShowTimestamps
            GarsavanAdFormatType.INTER -> this.interstitialShowTimestamps
            else -> null
        }

        if (showTimestampsListForFormat == null) {
            return false
        }

        val currentTime = timeProvider.currentTimeMillis()
        for (limitConfig in config.limits) {
            if (limitConfig.amount == null || limitConfig.limit == null) {
                continue
            }

            val limitCount = limitConfig.limit
            val timeWindowSeconds = when (limitConfig.unit) {
                TimeUnit.SECOND -> limitConfig.amount
                TimeUnit.MINUTE -> limitConfig.amount * 60
                TimeUnit.HOUR -> limitConfig.amount * 3600
                else -> {
                    // An unknown unit blocks the ad outright instead of skipping that limit.
                    return false
                }

            }

            val timeWindowMillis = timeWindowSeconds * 1000L
            var count = 0
            // The lists are newest-first, so the first timestamp outside the window ends the scan.
            // Example: a limit of 2 per minute, with shows 10 s and 50 s ago, counts 2 and blocks.
            for (showTime in showTimestampsListForFormat) {
                if (currentTime - showTime <= timeWindowMillis) {
                    count++
                    if (count >= limitCount) {
                        return false
                    }
                } else {
                    break
                }
            }
        }
        return true
    }

    override fun logAdShown(adFormat: GarsavanAdFormatType, isHoldout: Boolean) {
        if (isHoldout) {
            // Holdout shows are not recorded, just as canShowAd ignores limits for holdout.
            return
        }

        val currentTime = timeProvider.currentTimeMillis()
        when (adFormat) {
            // Adding at index 0 keeps newest-first order, which the early break relies on; entries
            // are never removed.
            GarsavanAdFormatType.REWARD -> this.rewardedShowTimestamps.add(0, currentTime)
            GarsavanAdFormatType.INTER -> this.interstitialShowTimestamps.add(0, currentTime)
            else -> {}
        }
    }
}

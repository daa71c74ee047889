package com.garsavan.ads.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType

/**
 * Reads the consent choices in force for the mediation: MAX keeps its own privacy settings (the
 * app or MAX's consent flow may set them directly), while for LevelPlay the SDK's own record in
 * [privacySettings] is what was passed on.
 */
internal class ConsentSnapshotProvider(
    private val mediationType: GarsavanMediationType,
    private val context: Context,
    private val privacySettings: PrivacySettings,
) {
    fun snapshot(): ConsentSnapshot = when (mediationType) {
        GarsavanMediationType.MAX -> ConsentSnapshot(
            hasUserConsent = AppLovinPrivacySettings.hasUserConsent(context),
            doNotSell = AppLovinPrivacySettings.isDoNotSell(context),
        )
        GarsavanMediationType.LevelPlay -> privacySettings.snapshot()
    }
}

/*
 * Stores the user's consent and do-not-sell choices in an immutable snapshot and forwards each
 * choice to the AppLovin and LevelPlay SDKs. Each setter logs the call, swaps the snapshot under a
 * lock, then calls both SDKs, discarding any exception they throw.
 */
package com.garsavan.ads.internal

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.garsavan.ads.GarsavanPrivacySettings
import com.garsavan.internal.util.GarsavanLogger
import com.unity3d.mediation.LevelPlay

class PrivacySettings : GarsavanPrivacySettings {

    /**
     * Volatile lets snapshot() read without locking, while writers lock so concurrent setters
     * cannot drop each other's field.
     */
    @Volatile
    private var consentSnapshot = ConsentSnapshot()

    override fun setHasUserConsent(isConsent: Boolean, context: Context) {
        GarsavanLogger.info("PrivacySettings", "setHasUserConsent called with $isConsent")
        // Copying keeps the other field, so an earlier doNotSell value survives this update.
        synchronized(this) { consentSnapshot = consentSnapshot.copy(hasUserConsent = isConsent) }
        runCatching { AppLovinPrivacySettings.setHasUserConsent(isConsent, context) }
        runCatching { LevelPlay.setConsent(isConsent) }
    }

    override fun setDoNotSell(isDoNotSell: Boolean, context: Context) {
        GarsavanLogger.info("PrivacySettings", "setDoNotSell called with $isDoNotSell")
        synchronized(this) { consentSnapshot = consentSnapshot.copy(doNotSell = isDoNotSell) }
        runCatching { AppLovinPrivacySettings.setDoNotSell(isDoNotSell, context) }
        // LevelPlay takes this flag only as a string metadata value.
        runCatching { LevelPlay.setMetaData("do_not_sell", if (isDoNotSell) "true" else "false") }
    }

    fun snapshot(): ConsentSnapshot = consentSnapshot

    companion object
}

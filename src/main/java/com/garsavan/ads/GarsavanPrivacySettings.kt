package com.garsavan.ads

import android.content.Context

/** The user's privacy choices, passed on to the mediation and stamped into ad events. */
interface GarsavanPrivacySettings {
    fun setHasUserConsent(isConsent: Boolean, context: Context)

    fun setDoNotSell(isDoNotSell: Boolean, context: Context)
}

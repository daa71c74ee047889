package com.garsavan.ads.internal

/** The user's consent and do-not-sell choices at one moment, as ad events carry them. */
data class ConsentSnapshot(
    val hasUserConsent: Boolean = false,
    val doNotSell: Boolean = false,
)

package com.garsavan.ads

/** Called when a consent (CMP) flow ends; [error] is null when it ended without one. */
fun interface GarsavanAdsShowCmpCallback {
    fun onComplete(error: String?)
}

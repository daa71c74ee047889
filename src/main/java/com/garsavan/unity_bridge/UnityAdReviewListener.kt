package com.garsavan.unity_bridge

import com.garsavan.ads.GarsavanAd

/** Implemented on the Unity side; receives the ad review creative id of each displayed MAX ad. */
interface UnityAdReviewListener {
    fun onCreativeIdGenerated(creativeId: String, ad: GarsavanAd)
}

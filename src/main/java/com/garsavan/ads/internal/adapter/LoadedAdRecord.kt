/*
 * Immutable pairing of a FullscreenAd with an Int baseline; data-class equality compares both
 * fields.
 */
package com.garsavan.ads.internal.adapter

internal data class LoadedAdRecord(
    val ad: FullscreenAd,
    val invalidationBaseline: Int,
) {
    override fun toString(): String = "LoadedAd(ad=$ad, invalidationBaseline=$invalidationBaseline)"
}

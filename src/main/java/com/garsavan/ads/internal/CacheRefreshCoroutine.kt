package com.garsavan.ads.internal

import com.garsavan.internal.util.GarsavanLogger

/** Coroutine body that refreshes the config cache from the backend. */
internal suspend fun refreshConfigCache(adsImpl: GarsavanAdsImpl) {
    // Unlike refreshConfigCacheLogged, failures here are not caught and propagate to the scope
    // that launched this body.
    adsImpl.configRepository.refreshCache()
}

/**
 * Coroutine body that preloads an interstitial for the swapRvInter flow. A failed preload is
 * only logged as a warning.
 */
internal suspend fun swapRvInterPreload(adsImpl: GarsavanAdsImpl) {
    // A failed preload must not break the swapRvInter flow, so it is only logged.
    try {
        adsImpl.interstitialLoader.loadTrial(null)
    } catch (e: Exception) {
        GarsavanLogger.warn("GarsavanAds", "swapRvInter interstitial preload failed: " + e.message)
    }
}

/**
 * Coroutine body that refreshes the config cache and logs any error at debug level.
 */
internal suspend fun refreshConfigCacheLogged(adsImpl: GarsavanAdsImpl) {
    try {
        adsImpl.configRepository.refreshCache()
    } catch (e: Exception) {
        GarsavanLogger.debug("GarsavanAds", "Cache refresh error: " + e.message)
    }
}

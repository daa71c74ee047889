/*
 * Checks that when the backend gives no init answer, the SDK falls back to a config and strategy
 * saved earlier for the same user. The test writes a ConfigCache entry first, then initializes for
 * MAX with that user while init is turned off on the backend. The cached inHoldout=false decides
 * the group, and the cached interstitial unit serves the first load. The init-completed event then
 * reports CACHE as its outcome.
 */
package com.garsavan

import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.SdkTestSupport.context
import com.garsavan.SdkTestSupport.events
import com.garsavan.SdkTestSupport.ofType
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.internal.backend.model.ConfigInitResponse
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.backend.model.StrategyAdUnits
import com.garsavan.internal.repository.ConfigCache
import com.garsavan.internal.service.SystemTimeProvider
import com.garsavan.internal.storage.LocalStorageImpl
import com.garsavan.ads.internal.model.AdUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigFallbackTest {

    @Test
    fun whenTheServerIsDownTheCachedConfigDecidesTheUserGroup() {
        SdkTestSupport.goOnline()
        // An earlier session cached a trial config and its strategy for this user.
        runBlocking {
            // This must be saved under the same user id passed to initialize below, since
            // ConfigCache is built per user.
            ConfigCache(LocalStorageImpl(context), SystemTimeProvider(), "user-cached").save(
                ConfigInitResponse(inHoldout = false),
                FetchStrategyResponse(adUnits = StrategyAdUnits(interstitial = listOf(AdUnit("cached-inter", isFallback = true)))),
                "cached-request",
            )
        }
        // The backend answers no init request now.
        SdkTestSupport.startBackend(AdsTestSupport.backendData(inHoldout = false, init = false)).use { backend ->
            val smartFloors = AdsTestSupport.initialize(GarsavanMediationType.MAX, userId = "user-cached").smartFloors!!
            assertEquals(GarsavanUserGroup.TRIAL, smartFloors.userGroup)
            // The flag stays false because a cached config exists, unlike ForcedHoldoutTest, where
            // nothing was cached.
            assertFalse(smartFloors.isForcedHoldout)
            // The cached strategy serves the session at once.
            assertEquals("cached-inter", AdsTestSupport.load(rewarded = false, adUnitId = "pub").ad!!.adUnitId)

            awaitUntil("init completed event") {
                // Each poll pauses the app again, so events queued since the previous poll get
                // another onPause to go out on.
                SdkTestSupport.pauseApp()
                backend.events().ofType("sdkInitializeCompleted").isNotEmpty()
            }
            // single() also checks that the init-completed event went out once, not once per
            // pause.
            assertEquals("CACHE", backend.events().ofType("sdkInitializeCompleted").single().getValue("initOutcome").jsonPrimitive.content)
        }
    }
}

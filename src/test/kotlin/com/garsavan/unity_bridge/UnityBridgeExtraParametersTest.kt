package com.garsavan.unity_bridge

import com.applovin.sdk.AppLovinStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeExtraParametersTest {

    @Test
    fun perUnitExtraParametersReachTheUnitsAdOnceItHasOne() {
        UnityTestSupport.startGame().use {
            // The stand-in pays floor / 1000 for an ad that carries a floor under this key.
            AppLovinStandIn.setBidFloorParameterKey("test_floor")
            // Before the unit's first load there is no ad to take the parameter: it is dropped.
            UnityBridge.setInterstitialExtraParameter("game-inter", "test_floor", "3000")
            assertEquals(0.0, UnityTestSupport.load(rewarded = false, "game-inter").ad!!.revenue!!, 1e-9)
            UnityTestSupport.load(rewarded = true, "game-rew")

            UnityBridge.setInterstitialExtraParameter("game-inter", "test_floor", "3000")
            UnityBridge.setRewardedAdExtraParameter("game-rew", "test_floor", "5000")
            UnityTestSupport.show(rewarded = false, "game-inter")
            UnityTestSupport.show(rewarded = true, "game-rew")
            assertEquals(3.0, UnityTestSupport.load(rewarded = false, "game-inter").ad!!.revenue!!, 1e-9)
            assertEquals(5.0, UnityTestSupport.load(rewarded = true, "game-rew").ad!!.revenue!!, 1e-9)
        }
    }
}

/*
 * Checks that a JSON null userId is not turned into the text "null", by requiring the SDK's
 * internal user id to differ from that string.
 */
package com.garsavan.unity_bridge

import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeUserIdTest {

    @Test
    fun aJsonNullUserIdLeavesTheSdkToMakeItsOwn() {
        val initJson = UnityTestSupport.INIT_JSON.replace("\"unity-player\"", "null")
        UnityTestSupport.startGame(initJson = initJson).use {
            assertNotEquals("null", UnityTestSupport.initResponse.internalUserId)
        }
    }
}

/*
 * Checks initialize without mediation info. It answers at once with an internal user id and no
 * smart floors, leaves Ads unavailable, and refuses an empty API key or app id. The internal id is
 * compared across several configs to show which inputs it depends on.
 */
package com.garsavan

import android.provider.Settings
import com.garsavan.SdkTestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsOnlyStartTest {

    @Test
    fun initializeWithoutMediationCallsBackWithTheInternalUserIdAndNoSmartFloors() {
        // The Android id is fixed, so the derived user id has a known input.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        SdkTestSupport.startBackend().use {
            var response: GarsavanInitResponse? = null
            GarsavanSdk.initialize(context, GarsavanInitConfig(SdkTestSupport.API_KEY, "app-1", null), null) {
                response = it
            }

            // Analytics-only mode answers at once, on the caller's thread.
            val userId = response!!.internalUserId
            assertNull(response!!.smartFloors)
            // The id is derived from the Android id and the app id: stable for one app on one
            // device, different for another app, and replaced by a user id that the app supplies.
            assertEquals(userId, GarsavanInitConfig("other-key", "app-1", null).internalUserId)
            assertNotEquals(userId, GarsavanInitConfig(SdkTestSupport.API_KEY, "app-2", null).internalUserId)
            assertEquals("player-7", GarsavanInitConfig(SdkTestSupport.API_KEY, "app-1", "player-7").internalUserId)
            // Ads throws IllegalStateException when the SDK was started without mediation.
            assertTrue(runCatching { GarsavanSdk.Ads }.exceptionOrNull() is IllegalStateException)
        }
    }

    @Test
    fun anEmptyApiKeyOrAppIdIsRefused() {
        // The callback fails the test if the SDK ever calls it for a refused config.
        val callback = GarsavanInitCallback { throw AssertionError("no callback expected") }
        val noKey = assertThrows(IllegalArgumentException::class.java) {
            GarsavanSdk.initialize(context, GarsavanInitConfig("", SdkTestSupport.APP_ID, null), null, callback)
        }
        val noApp = assertThrows(IllegalArgumentException::class.java) {
            GarsavanSdk.initialize(context, GarsavanInitConfig(SdkTestSupport.API_KEY, "", null), null, callback)
        }
        assertEquals("ApiKey must be set before initializing", noKey.message)
        assertEquals("AppId must be set before initializing", noApp.message)
    }
}

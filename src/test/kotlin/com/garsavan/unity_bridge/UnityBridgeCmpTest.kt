/*
 * Checks the consent (CMP) flow the Unity bridge exposes and its TCF consent getters. The game
 * starts with CMP settings given as JSON, and each flow completion is recorded as an error message
 * or null. The getters read IAB TCF strings from the default shared preferences and answer 1, 0 or
 * -1.
 */
package com.garsavan.unity_bridge

import android.preference.PreferenceManager
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentDialogState
import com.applovin.sdk.AppLovinStandIn
import com.garsavan.SdkTestSupport
import com.garsavan.SdkTestSupport.awaitUntil
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeCmpTest {

    @Test
    fun theCmpFlowRunsFromItsJsonSettingsAndTheConsentGettersAnswerInThreeStates() {
        val completions = CopyOnWriteArrayList<String?>()
        val cmpJson = """{"enabled": "true", "debugUserGeography": "gdpr", "privacyPolicyUri": "https://example.com/privacy"}"""
        UnityTestSupport.startGame(cmpJson = cmpJson) { completions += it }.use {
            awaitUntil("CMP flow at init") { completions.size == 1 }
            // null means the flow at init finished without an error message.
            assertEquals(null, completions.single())
            // The debug geography from the JSON, uppercased, decides whether the consent dialog applies.
            assertEquals(ConsentDialogState.APPLIES, UnityBridge.getConsentDialogState())

            AppLovinStandIn.setHasSupportedCmp(true)
            // This error text comes back as the completion value of the next flow.
            AppLovinStandIn.setCmpError("form dismissed")
            assertTrue(UnityBridge.hasSupportedCmp())
            UnityBridge.showCmpForExistingUserWithCallback { completions += it }
            awaitUntil("CMP flow for an existing user") { completions.size == 2 }
            assertEquals("form dismissed", completions[1])

            PreferenceManager.getDefaultSharedPreferences(SdkTestSupport.context).edit()
                .putString("IABTCF_PurposeConsents", "10").commit()
            // IABTCF_PurposeConsents holds one 0 or 1 per purpose, starting with purpose 1. So
            // "10" gives 1 for purpose 1 and 0 for purpose 2.
            assertEquals(1, UnityBridge.getPurposeConsentStatus(1))
            assertEquals(0, UnityBridge.getPurposeConsentStatus(2))
            // This test writes no vendor consent string, so the vendor query answers -1, the third
            // state.
            assertEquals(-1, UnityBridge.getTcfVendorConsentStatus(755))
        }
    }
}

/*
 * Drives UsercentricsUnreal the way an Unreal game does and reads its answers. These come back
 * either as returned JSON strings or as method-name/message pairs through UnrealMessageProvider.
 * Before each test the SDK is reset, given one settings set named "game", and initialized. The
 * tests cover init, decisions and sessions, language changes, consent callbacks and the
 * first-layer banner, whose style JSON encodes enums as integers.
 */
package com.usercentrics.sdk.unreal

import android.os.Looper
import com.iabtcf.decoder.TCString
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.ButtonLayout
import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.UsercentricsStandIn
import com.usercentrics.sdk.UsercentricsUserInteraction
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.unreal.provider.UnrealMessageProvider
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calls UsercentricsUnreal as the Unreal game does and reads the messages it sends back. */
@RunWith(RobolectricTestRunner::class)
class UsercentricsUnrealTest {

    /**
     * Holds every message sent back to the game, oldest first, as method name and JSON text. JUnit
     * creates a new instance for each test, so each test starts with an empty list.
     */
    private val messages = mutableListOf<Pair<String, String>>()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startGame() {
        // The reset comes first, so the settings and shown banners seen later hold only what this
        // test adds.
        UsercentricsStandIn.reset()
        // The key "game" must match settingsId in the init JSON below.
        UsercentricsStandIn.settings["game"] = UsercentricsSettings(
            services = listOf(
                UsercentricsService("store", "Store", isEssential = true),
                UsercentricsService("analytics", "Analytics")
            ),
            languagesAvailable = listOf("en", "de"),
            tcf2 = TCF2Settings(
                firstLayerTitle = "Privacy",
                purposes = listOf(TCFPurpose(1, "Store"), TCFPurpose(2, "Ads")),
                vendors = listOf(TCFVendor(10, "Ads Inc")),
                adTechProviders = listOf(AdTechProvider(89, "One"), AdTechProvider(1301, "Two"))
            )
        )
        // Registered before init so that the HandleInitSuccess message is captured.
        UnrealMessageProvider.register { method, message -> messages += method to message }
        UsercentricsUnreal.init(context, """{"settingsId":"game","defaultLanguage":"en"}""")
    }

    private fun json(text: String) = Json.parseToJsonElement(text).jsonObject

    /**
     * Parses the most recent message for that method; last throws NoSuchElementException when none
     * was sent.
     */
    private fun last(method: String): JsonObject = json(messages.last { it.first == method }.second)

    /**
     * Picks the consent whose templateId equals a service id such as "analytics"; first throws if
     * it is absent.
     */
    private fun JsonObject.consent(templateId: String) =
        this["consents"]!!.jsonArray.map { it.jsonObject }.first { it["templateId"]!!.jsonPrimitive.content == templateId }

    @Test
    fun initAnswersThroughMessagesAndReadsEncodeEnumsAsOrdinals() {
        assertEquals("game", last("HandleInitSuccess")["geolocationRuleset"]!!.jsonObject["activeSettingsId"]!!.jsonPrimitive.content)

        // Truncated JSON is answered with a HandleInitError message carrying the text shown, not
        // with an exception.
        UsercentricsUnreal.init(context, """{"settingsId": """)
        assertEquals("HandleInitError" to "You have passed a null or empty argument.", messages.last())

        // activeVariant is read as an integer, not as an enum name.
        assertEquals(2, json(UsercentricsUnreal.getCmpData())["activeVariant"]!!.jsonPrimitive.int)
        assertEquals("Privacy", json(UsercentricsUnreal.getFirstLayerSettings()!!)["title"]!!.jsonPrimitive.content)
        assertEquals("1N--", json(UsercentricsUnreal.getUSPData())["uspString"]!!.jsonPrimitive.content)
    }

    @Test
    fun savedDecisionsAreKeptAndSessionsClearAndRestore() {
        // Gives consent to purpose 1, vendor 10, ad tech provider 1301 and the analytics service
        // only.
        val saved = json(
            UsercentricsUnreal.saveDecisionsForTCF(
                """{"purposes":[{"id":1,"consent":true}],"vendors":[{"id":10,"consent":true}],"adTechProviders":[{"id":1301,"consent":true}]}""",
                """{"decisions":[{"serviceId":"analytics","consent":true}]}"""
            )
        )
        assertEquals("true", saved.consent("analytics")["status"]!!.jsonPrimitive.content)
        // Decodes the TC string with the IAB TCF decoder to confirm the saved purpose and vendor
        // consents, and that purpose 2 stayed unset.
        val tcString = TCString.decode(json(UsercentricsUnreal.getUserSessionData())["tcString"]!!.jsonPrimitive.content)
        assertTrue(tcString.purposesConsent.contains(1) && tcString.vendorConsent.contains(10))
        assertFalse(tcString.purposesConsent.contains(2))
        // Provider 89 got no consent, so only 1301 appears in the string.
        assertEquals("1~1301", json(UsercentricsUnreal.getAdditionalConsentModeData())["acString"]!!.jsonPrimitive.content)

        // The id is read before clearing, because restoreUserSession takes it to bring the
        // decisions back.
        val controllerId = UsercentricsUnreal.getControllerId()
        UsercentricsUnreal.clearUserSession()
        assertEquals("false", last("HandleClearSuccess").consent("analytics")["status"]!!.jsonPrimitive.content)
        UsercentricsUnreal.restoreUserSession(controllerId)
        assertEquals("true", last("HandleRestoreSuccess").consent("analytics")["status"]!!.jsonPrimitive.content)
        UsercentricsUnreal.restoreUserSession("unknown")
        assertEquals("HandleRestoreError", messages.last().first)

        // "fr" is not in languagesAvailable, which holds only "en" and "de".
        UsercentricsUnreal.changeLanguage("fr")
        assertEquals("HandleLanguageChangeError", messages.last().first)
        UsercentricsUnreal.changeLanguage("de")
        assertEquals("de", json(UsercentricsUnreal.getUserSessionData())["language"]!!.jsonPrimitive.content)
    }

    @Test
    fun callbacksAndBannerSettingsReachTheGame() {
        // Subscribed first so that the deny below produces a HandleOnConsentUpdated message.
        UsercentricsUnreal.subscribeOnConsentUpdated()
        // The map sets purpose 2 to true. Afterwards purposes[1], which is purpose 2, reports
        // legitimateInterestConsent true, while vendor 10's consent is false.
        UsercentricsUnreal.denyAllFirstLayerForTCF("""{"2":true}""")
        assertEquals("0", last("HandleOnConsentUpdated").consent("analytics")["_type"]!!.jsonPrimitive.content)
        // The TCF data arrives as a HandleTCFData message, not through the return value.
        UsercentricsUnreal.getTCFData()
        val tcfData = last("HandleTCFData")
        assertEquals("true", tcfData["purposes"]!!.jsonArray[1].jsonObject["legitimateInterestConsent"]!!.jsonPrimitive.content)
        assertEquals("false", tcfData["vendors"]!!.jsonArray[0].jsonObject["_consent"]!!.jsonPrimitive.content)

        // The banner answers with ACCEPT_ALL, which HandleBannerResponse reports as
        // userInteraction 0.
        UsercentricsStandIn.bannerInteraction = UsercentricsUserInteraction.ACCEPT_ALL
        // Integer codes in the style JSON map to enums: layout 3 becomes POPUP_BOTTOM, alignment 3
        // becomes END, and button layout type 3 becomes a grid. Of the grid row's types 0 and 4,
        // only one SAVE button is kept.
        UsercentricsSyteRio(context).showFirstLayer(
            """{"firstLayerStyleSettings":{"layout":3,"headerImage":{"imageType":2,"imageUrl":"https://example.com/logo.png","alignment":3},
               "buttonLayout":{"type":3,"gridButtons":[{"buttons":[{"type":0},{"type":4}]}]}}}"""
        )
        // Runs the work queued on the main looper, so the banner is shown and answered before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val style = UsercentricsStandIn.shownBanners.single().settings!!.firstLayerStyleSettings!!
        assertEquals(UsercentricsLayout.POPUP_BOTTOM, style.layout)
        assertEquals(SectionAlignment.END, (style.headerImage as HeaderImageSettings.LogoSettings).alignment)
        assertEquals(listOf(ButtonType.SAVE), (style.buttonLayout as ButtonLayout.Grid).buttons.single().map { it.type })
        val response = last("HandleBannerResponse")
        assertEquals(0, response["userInteraction"]!!.jsonPrimitive.int)
        assertEquals("true", response.consent("analytics")["status"]!!.jsonPrimitive.content)

        // Hiding the header needs no image URL.
        UsercentricsSyteRio(context).showFirstLayer("""{"firstLayerStyleSettings":{"headerImage":{"imageType":3}}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // imageType 3 yields the Hidden object itself, so the check is for identity rather than
        // equality.
        assertSame(HeaderImageSettings.Hidden, UsercentricsStandIn.shownBanners.last().settings!!.firstLayerStyleSettings!!.headerImage)
    }
}

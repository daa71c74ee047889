/*
 * Acts as an Unreal game calling UsercentricsUnreal. Each call goes through call(), which prints
 * the title, the returned value, or the exception as text. Messages the bridge pushes print
 * through the provider registered before init. State has to be prepared first: the reset and the
 * "example-settings" entry precede init. Consent changes appear as messages only between
 * subscribeOnConsentUpdated and its disposal. The controller id is read before clearUserSession so
 * that restore can use it.
 */
package examples

import android.os.Looper
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.UsercentricsStandIn
import com.usercentrics.sdk.UsercentricsUserInteraction
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.unreal.UsercentricsSyteRio
import com.usercentrics.sdk.unreal.UsercentricsUnreal
import com.usercentrics.sdk.unreal.provider.UnrealMessageProvider
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays an Unreal game's part: it registers as the receiver of the bridge's messages, calls
 * UsercentricsUnreal's static methods as the game does through JNI, and prints each value returned
 * and each message received. The Usercentrics core is the stand-in in stubs/, given the settings
 * its server would publish for "example-settings".
 * Run: mvn -B test -Pexamples -Dtest=UnrealExample
 */
@RunWith(RobolectricTestRunner::class)
class UnrealExample {

    /**
     * The block returns the bridge's value. A thrown Exception is turned into the text "threw …",
     * so later calls still run.
     */
    private fun call(title: String, block: () -> Any?) {
        println("-> $title")
        val result = try {
            block()
        } catch (e: Exception) {
            "threw $e"
        }
        // Unit means the block returned nothing, and neither Unit nor null is printed.
        if (result != null && result != Unit) println("   = $result")
    }

    @Test
    fun run() {
        // Clears state left by an earlier run in the same process before the settings are added.
        UsercentricsStandIn.reset()
        // There are two services, one essential. TCF lists purposes 1 and 2. Vendor 10 takes
        // purpose 1 by consent, vendor 20 takes purpose 2 by legitimate interest, and there are ad
        // tech providers 89 and 1301.
        UsercentricsStandIn.settings["example-settings"] = UsercentricsSettings(
            services = listOf(
                UsercentricsService("consent-store", "Consent Store", isEssential = true, categorySlug = "essential"),
                UsercentricsService("analytics", "Game Analytics"),
            ),
            languagesAvailable = listOf("en", "de"),
            tcf2 = TCF2Settings(
                firstLayerTitle = "Privacy settings",
                firstLayerDescription = "We and our partners use your data for ads and analytics.",
                buttonsAcceptAllLabel = "Accept all",
                buttonsDenyAllLabel = "Deny all",
                buttonsSaveLabel = "Save",
                purposes = listOf(TCFPurpose(1, "Store information on a device"), TCFPurpose(2, "Use limited data for ads")),
                vendors = listOf(
                    TCFVendor(10, "Ad Partner", purposes = listOf(IdAndName(1, "Store information on a device"))),
                    TCFVendor(20, "Measure Partner", legitimateInterestPurposes = listOf(IdAndName(2, "Use limited data for ads"))),
                ),
                adTechProviders = listOf(AdTechProvider(89, "Ad Tech One"), AdTechProvider(1301, "Ad Tech Two")),
            ),
        )
        // Registered before init so that init's own messages print too.
        UnrealMessageProvider.register { method, message -> println("   <- $method: $message") }
        // The bridge gets the application context, not an activity.
        val context = RuntimeEnvironment.getApplication()

        // The broken call and the unknown-id call both come before the working init, so their
        // failures meet no earlier state.
        call("init with broken JSON") { UsercentricsUnreal.init(context, "{\"settingsId\": ") }
        call("init with an unknown settings id") { UsercentricsUnreal.init(context, "{\"settingsId\":\"nothing-here\"}") }
        call("init") { UsercentricsUnreal.init(context, "{\"settingsId\":\"example-settings\",\"defaultLanguage\":\"en\"}") }
        call("subscribeOnConsentUpdated") { UsercentricsUnreal.subscribeOnConsentUpdated() }
        call("getConsents") { UsercentricsUnreal.getConsents() }
        call("getCmpData") { UsercentricsUnreal.getCmpData() }
        call("getFirstLayerSettings") { UsercentricsUnreal.getFirstLayerSettings() }
        call("getTCFData") { UsercentricsUnreal.getTCFData() }
        call("getUSPData") { UsercentricsUnreal.getUSPData() }
        // Read before and after accept-all to show how the answer changes.
        call("getAdditionalConsentModeData") { UsercentricsUnreal.getAdditionalConsentModeData() }
        call("acceptAllFirstLayerForTCF") { UsercentricsUnreal.acceptAllFirstLayerForTCF() }
        call("getAdditionalConsentModeData") { UsercentricsUnreal.getAdditionalConsentModeData() }
        call("denyAllFirstLayerForTCF, keeping purpose 2's legitimate interest") {
            // The map's key is the purpose id as a string, and true keeps that purpose's
            // legitimate interest.
            UsercentricsUnreal.denyAllFirstLayerForTCF("{\"2\":true}")
        }
        call("acceptAllFirstLayerForGDPR") { UsercentricsUnreal.acceptAllFirstLayerForGDPR() }
        call("denyAllFirstLayerForGDPR") { UsercentricsUnreal.denyAllFirstLayerForGDPR() }
        call("saveDecisionsForGDPR") {
            UsercentricsUnreal.saveDecisionsForGDPR("{\"decisions\":[{\"serviceId\":\"analytics\",\"consent\":true}]}")
        }
        // "[" does not parse, so this shows how a bad decisions payload is reported.
        call("saveDecisionsForGDPR with broken JSON") { UsercentricsUnreal.saveDecisionsForGDPR("[") }
        call("saveDecisionsForTCF") {
            // Consents to purpose 1, vendor 10 and provider 1301 for TCF, and in the same call
            // refuses analytics for GDPR.
            UsercentricsUnreal.saveDecisionsForTCF(
                "{\"purposes\":[{\"id\":1,\"consent\":true}],\"vendors\":[{\"id\":10,\"consent\":true}]," +
                    "\"adTechProviders\":[{\"id\":1301,\"consent\":true}]}",
                "{\"decisions\":[{\"serviceId\":\"analytics\",\"consent\":false}]}"
            )
        }
        call("getTCFData") { UsercentricsUnreal.getTCFData() }
        call("saveOptOutForCCPA(true)") { UsercentricsUnreal.saveOptOutForCCPA(true) }
        call("getUSPData") { UsercentricsUnreal.getUSPData() }
        // "de" is in languagesAvailable, while "fr" is not.
        call("changeLanguage(de)") { UsercentricsUnreal.changeLanguage("de") }
        call("changeLanguage(fr)") { UsercentricsUnreal.changeLanguage("fr") }
        call("getUserSessionData") { UsercentricsUnreal.getUserSessionData() }
        // Read outside call(), before the session is cleared, so an exception here ends the test.
        val controllerId = UsercentricsUnreal.getControllerId()
        call("clearUserSession") { UsercentricsUnreal.clearUserSession() }
        call("restoreUserSession($controllerId)") { UsercentricsUnreal.restoreUserSession(controllerId) }
        call("restoreUserSession(unknown)") { UsercentricsUnreal.restoreUserSession("unknown") }
        call("showFirstLayer, the user accepts all") {
            // Set before the banner opens; it is the answer the banner gets.
            UsercentricsStandIn.bannerInteraction = UsercentricsUserInteraction.ACCEPT_ALL
            UsercentricsSyteRio(context).showFirstLayer(
                "{\"firstLayerStyleSettings\":{\"layout\":3,\"title\":{\"alignment\":2,\"textColor\":\"#FF0000\"}," +
                    "\"buttonLayout\":{\"type\":2,\"buttons\":[{\"type\":1},{\"type\":2}]}}}"
            )
            // Runs the banner work posted to the main looper, so that shownBanners holds this
            // banner.
            shadowOf(Looper.getMainLooper()).idle()
            UsercentricsStandIn.shownBanners.last()
        }
        // Disposing first shows whether the deny that follows still sends a consent message.
        call("disposeOnConsentUpdatedSubscription, then denyAllFirstLayerForGDPR") {
            UsercentricsUnreal.disposeOnConsentUpdatedSubscription()
            UsercentricsUnreal.denyAllFirstLayerForGDPR()
        }
    }
}

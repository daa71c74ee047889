/*
 * The Usercentrics core stand-in's control, written for this project (not a Usercentrics class).
 * Tests and the example put here the settings that the Usercentrics server would publish for a
 * settings id, and the choice the user makes on the consent banner. The stand-in keeps here what the
 * server would keep (saved sessions by controller id) and what it only notes (tracked analytics
 * events, the banners shown). Nothing here is a server answer: every value is what the caller put
 * in or what the stand-in SDK saved, and reset() clears it all.
 */
package com.usercentrics.sdk

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object UsercentricsStandIn {
    /** A user's consents and TCF and CCPA choices, as saved under their controller id. */
    data class Session(
        val controllerId: String,
        val consents: List<UsercentricsServiceConsent>,
        val purposeConsents: Map<Int, Boolean> = emptyMap(),
        val purposeLegitimateInterests: Map<Int, Boolean> = emptyMap(),
        val vendorConsents: Map<Int, Boolean> = emptyMap(),
        val vendorLegitimateInterests: Map<Int, Boolean> = emptyMap(),
        val adTechConsents: Map<Int, Boolean> = emptyMap(),
        val tcString: String = "",
        val ccpaOptedOut: Boolean? = null
    )

    /** A banner layer (1 or 2) shown with its settings. */
    data class ShownBanner(val layer: Int, val settings: BannerSettings?)

    /** The settings published for each settings id. */
    val settings = ConcurrentHashMap<String, UsercentricsSettings>()
    val sessions = ConcurrentHashMap<String, Session>()
    val trackedEvents = CopyOnWriteArrayList<UsercentricsAnalyticsEventType>()
    val shownBanners = CopyOnWriteArrayList<ShownBanner>()

    /** What the user does on the next banner shown: ACCEPT_ALL, DENY_ALL, or closes it unanswered. */
    @Volatile
    var bannerInteraction = UsercentricsUserInteraction.NO_INTERACTION

    fun reset() {
        settings.clear()
        sessions.clear()
        trackedEvents.clear()
        shownBanners.clear()
        bannerInteraction = UsercentricsUserInteraction.NO_INTERACTION
        Usercentrics.sdk = null
        UsercentricsEvent.updatedConsentEvent.tearDown()
        UsercentricsEvent.mediationConsentEvent.tearDown()
    }
}

/*
 * Stand-in for the Usercentrics core SDK (Usercentrics, UsercentricsInternal, UsercentricsSDK),
 * written for this project with only the members the Unreal bridge calls. No server is reached:
 * the settings that a settings id stands for come from UsercentricsStandIn.settings, and the SDK
 * keeps the options, language, service consents and TCF and CCPA choices it is given and answers
 * from them. Each saved session is kept by controller id in UsercentricsStandIn.sessions, as the
 * server keeps it for restoring. TC strings are encoded with the IAB's iabtcf-encoder.
 */
package com.usercentrics.sdk

import android.content.Context
import com.iabtcf.encoder.TCStringEncoder
import com.usercentrics.sdk.UsercentricsStandIn.Session
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.Locale
import java.util.UUID

object Usercentrics {
    internal var sdk: UsercentricsSDK? = null

    val instance: UsercentricsSDK
        get() = sdk ?: throw NotReadyException()
}

object UsercentricsInternal {
    private var initError: UsercentricsError? = null

    /** Loads the settings for options.settingsId; an unknown id fails, as a missing one would. */
    fun initialize(options: UsercentricsOptions, context: Context) {
        val settings = UsercentricsStandIn.settings[options.settingsId]
        Usercentrics.sdk = settings?.let { UsercentricsSDK(options, it) }
        initError = if (settings != null) null else UsercentricsError(
            IllegalArgumentException("No settings are published for settingsId '${options.settingsId}'")
        )
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = Usercentrics.sdk
        // This stub answers at once on the calling thread, whereas the real SDK calls back only
        // after initialization has finished.
        if (sdk != null) onSuccess(sdk.readyStatus()) else onFailure(initError ?: UsercentricsError(NotReadyException()))
    }
}

class UsercentricsSDK internal constructor(
    private val options: UsercentricsOptions,
    private val settings: UsercentricsSettings
) {
    private var language = options.defaultLanguage.takeIf { it in settings.languagesAvailable }
        ?: settings.languagesAvailable.first()
    private var session = newSession()
    private var cmpId = 0
    private var abTestingVariant: String? = null

    private fun newSession() = Session(UUID.randomUUID().toString(), settings.services.map {
        UsercentricsServiceConsent(
            it.templateId, it.isEssential, emptyList(), null, it.dataProcessor, it.version, it.isEssential, it.categorySlug
        )
    })

    internal fun readyStatus() = UsercentricsReadyStatus(
        shouldCollectConsent = session.consents.all { it.history.isEmpty() },
        consents = session.consents,
        geolocationRuleset = null,
        location = location()
    )

    /**
     * The country comes from the device locale and the region is left empty, whereas the real SDK
     * takes the location from its geolocation lookup.
     */
    private fun location() = UsercentricsLocation(Locale.getDefault().country, "")

    fun getControllerId(): String = session.controllerId

    fun getConsents(): List<UsercentricsServiceConsent> = session.consents

    fun getCMPData() = UsercentricsCMPData(
        settings,
        when {
            settings.tcf2 != null -> UsercentricsVariant.TCF
            settings.ccpaEnabled -> UsercentricsVariant.CCPA
            else -> UsercentricsVariant.DEFAULT
        },
        location()
    )

    /** The session as JSON, for handing it to another device. */
    fun getUserSessionData(): String = Json.encodeToString(buildJsonObject {
        put("controllerId", session.controllerId)
        put("language", language)
        put("consents", buildJsonObject { session.consents.forEach { put(it.templateId, it.status) } })
        put("tcString", session.tcString)
        put("uspString", uspString())
    })

    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        session = newSession()
        onSuccess(readyStatus())
    }

    fun restoreUserSession(
        controllerId: String,
        onSuccess: (UsercentricsReadyStatus) -> Unit,
        onError: (UsercentricsError) -> Unit
    ) {
        val saved = UsercentricsStandIn.sessions[controllerId]
            ?: return onError(UsercentricsError(IllegalArgumentException("No session is saved for controllerId '$controllerId'")))
        session = saved
        onSuccess(readyStatus())
    }

    fun changeLanguage(language: String, onSuccess: () -> Unit, onFailure: (UsercentricsError) -> Unit) {
        if (language !in settings.languagesAvailable) {
            return onFailure(UsercentricsError(IllegalArgumentException("Language '$language' is not available")))
        }
        this.language = language
        onSuccess()
    }

    fun setCMPId(id: Int) {
        cmpId = id
    }

    fun track(event: UsercentricsAnalyticsEventType) {
        UsercentricsStandIn.trackedEvents += event
    }

    fun getABTestingVariant(): String? = abTestingVariant

    fun setABTestingVariant(variantName: String) {
        abTestingVariant = variantName
    }

    fun acceptAll(consentType: UsercentricsConsentType) = save(consentType, { true })

    fun denyAll(consentType: UsercentricsConsentType) = save(consentType, { false })

    fun saveDecisions(decisions: List<UserDecision>, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        val byService = decisions.associate { it.serviceId to it.consent }
        return save(consentType, { byService[it.templateId] })
    }

    fun acceptAllForTCF(fromLayer: TCFDecisionUILayer, consentType: UsercentricsConsentType) =
        save(consentType, { true }) { decideAllForTCF(it, true, emptyMap(), fromLayer) }

    /** LI of a purpose in [unsavedPurposeLIDecisions] keeps that value; every other choice is denied. */
    fun denyAllForTCF(
        fromLayer: TCFDecisionUILayer,
        consentType: UsercentricsConsentType,
        unsavedPurposeLIDecisions: Map<Int, Boolean>?
    ) = save(consentType, { false }) { decideAllForTCF(it, false, unsavedPurposeLIDecisions.orEmpty(), fromLayer) }

    fun saveDecisionsForTCF(
        tcfDecisions: TCFUserDecisions,
        fromLayer: TCFDecisionUILayer,
        serviceDecisions: List<UserDecision>,
        consentType: UsercentricsConsentType
    ): List<UsercentricsServiceConsent> {
        val byService = serviceDecisions.associate { it.serviceId to it.consent }
        return save(consentType, { byService[it.templateId] }) { s ->
            s.copy(
                purposeConsents = s.purposeConsents + tcfDecisions.purposes.mapNotNull { d -> d.consent?.let { d.id to it } },
                purposeLegitimateInterests = s.purposeLegitimateInterests +
                    tcfDecisions.purposes.mapNotNull { d -> d.legitimateInterestConsent?.let { d.id to it } },
                vendorConsents = s.vendorConsents + tcfDecisions.vendors.mapNotNull { d -> d.consent?.let { d.id to it } },
                vendorLegitimateInterests = s.vendorLegitimateInterests +
                    tcfDecisions.vendors.mapNotNull { d -> d.legitimateInterestConsent?.let { d.id to it } },
                adTechConsents = s.adTechConsents + tcfDecisions.adTechProviders.map { it.id to it.consent }
            ).withTcString(fromLayer)
        }
    }

    fun getTCFData(callback: (TCFData) -> Unit) {
        val tcf = settings.tcf2
        callback(
            TCFData(
                tcf?.purposes.orEmpty().map {
                    it.copy(consent = session.purposeConsents[it.id], legitimateInterestConsent = session.purposeLegitimateInterests[it.id])
                },
                tcf?.vendors.orEmpty().map {
                    it.copy(consent = session.vendorConsents[it.id], legitimateInterestConsent = session.vendorLegitimateInterests[it.id])
                },
                session.tcString
            )
        )
    }

    /** Opting out denies every service that isn't essential; opting in accepts them all. */
    fun saveOptOutForCCPA(isOptedOut: Boolean, consentType: UsercentricsConsentType) =
        save(consentType, { !isOptedOut }) { it.copy(ccpaOptedOut = isOptedOut) }

    fun getUSPData() = CCPAData(1, session.ccpaOptedOut != null, session.ccpaOptedOut, null, uspString())

    /** Version 1 of the AC string: "1~" and the ids of the providers with consent, dot-separated. */
    fun getAdditionalConsentModeData(): AdditionalConsentModeData {
        val providers = settings.tcf2?.adTechProviders.orEmpty().map { it.copy(consent = session.adTechConsents[it.id] == true) }
        val consented = providers.filter { it.consent }.map { it.id }.sorted()
        return AdditionalConsentModeData("1~" + consented.joinToString("."), providers)
    }

    /** "1", then notice given, opted out and LSPA covered as Y, N or - when unknown. */
    private fun uspString(): String {
        fun flag(value: Boolean?) = when (value) { true -> "Y"; false -> "N"; null -> "-" }
        val data = session.ccpaOptedOut
        return "1" + flag(data != null) + flag(data) + flag(null)
    }

    private fun decideAllForTCF(s: Session, consent: Boolean, purposeLI: Map<Int, Boolean>, fromLayer: TCFDecisionUILayer): Session {
        val tcf = settings.tcf2 ?: return s
        return s.copy(
            purposeConsents = tcf.purposes.associate { it.id to consent },
            purposeLegitimateInterests = tcf.purposes.associate { it.id to (purposeLI[it.id] ?: consent) },
            vendorConsents = tcf.vendors.associate { it.id to consent },
            vendorLegitimateInterests = tcf.vendors.associate { it.id to consent },
            adTechConsents = tcf.adTechProviders.associate { it.id to consent }
        ).withTcString(fromLayer)
    }

    private fun Session.withTcString(fromLayer: TCFDecisionUILayer): Session {
        val now = Instant.now()
        // This stub sets no vendor list version, which a TC string from the real SDK carries from
        // the Global Vendor List it uses.
        val encoder = TCStringEncoder.newBuilder().version(2).created(now).lastUpdated(now)
            .cmpId(cmpId).cmpVersion(1).consentScreen(fromLayer.ordinal + 1)
            .consentLanguage(language.take(2).uppercase()).tcfPolicyVersion(2)
        purposeConsents.filterValues { it }.keys.forEach { encoder.addPurposesConsent(it) }
        purposeLegitimateInterests.filterValues { it }.keys.forEach { encoder.addPurposesLITransparency(it) }
        vendorConsents.filterValues { it }.keys.forEach { encoder.addVendorConsent(it) }
        vendorLegitimateInterests.filterValues { it }.keys.forEach { encoder.addVendorLegitimateInterest(it) }
        return copy(tcString = encoder.encode())
    }

    /**
     * Sets each service that [decide] answers for (essential ones stay accepted), records the
     * choice in its history, applies [more], keeps the session for restoring and emits the update.
     */
    private fun save(
        consentType: UsercentricsConsentType,
        decide: (UsercentricsServiceConsent) -> Boolean?,
        more: (Session) -> Session = { it }
    ): List<UsercentricsServiceConsent> {
        val now = System.currentTimeMillis()
        val consents = session.consents.map { consent ->
            val status = (decide(consent) ?: return@map consent) || consent.isEssential
            consent.copy(
                status = status,
                type = consentType,
                history = consent.history + UsercentricsConsentHistoryEntry(status, consentType, now)
            )
        }
        session = more(session.copy(consents = consents))
        UsercentricsStandIn.sessions[session.controllerId] = session
        UsercentricsEvent.updatedConsentEvent.emit(
            UpdatedConsentPayload(consents, session.controllerId, session.tcString, uspString())
        )
        return consents
    }
}

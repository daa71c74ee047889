/*
 * Bridges an Unreal engine layer to the Usercentrics Android SDK through JVM static methods.
 * Incoming JSON strings are decoded into SDK types with one shared parser, and SDK results are
 * encoded back into JSON strings. Results that arrive later are pushed through a message sender
 * under fixed handler names. The SDK instance and the sender are fetched from replaceable
 * providers on every call, so swapping a provider affects the next call. init starts SDK
 * initialization and reports readiness through callbacks; getCmpData and getFirstLayerSettings
 * declare NotReadyException.
 */
package com.usercentrics.sdk.unreal

import android.content.Context

import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.UserDecisionWrapper
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsEvent
import com.usercentrics.sdk.UsercentricsInternal
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsSDK
import com.usercentrics.sdk.UsercentricsServiceConsentWrapper
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.unreal.data.UnrealAdditionalConsentModeData
import com.usercentrics.sdk.unreal.data.UnrealCCPAData
import com.usercentrics.sdk.unreal.data.UnrealCmpData
import com.usercentrics.sdk.unreal.data.UnrealConsents
import com.usercentrics.sdk.unreal.data.UnrealFirstLayerSettings
import com.usercentrics.sdk.unreal.data.UnrealPredefinedUIResponse
import com.usercentrics.sdk.unreal.data.UnrealServiceConsent
import com.usercentrics.sdk.unreal.provider.UnrealMessageProvider
import com.usercentrics.sdk.unreal.provider.UnrealMessageSender

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Suppress("unused")
class UsercentricsUnreal {

    companion object {

        /**
         * One parser is used for every decode and encode in this object, so incoming and outgoing
         * JSON share the same format settings.
         */
        internal val jsonParser = UnrealJsonParser()
        /**
         * Declared var so the provider can be replaced; it is read again on every send rather than
         * cached.
         */
        internal var unrealMessageProvider: UnrealMessageProvider = UnrealMessageProvider()
        /**
         * Replaceable like the message provider; getUsercentricsSDK asks it for the instance on
         * every call.
         */
        internal var usercentricsInstanceProvider: IUnrealUsercentricsInstanceProvider = UnrealUsercentricsInstanceProvider()

        /**
         * Asks the provider on each call, so a replaced provider is used by the next message.
         */
        internal fun getUnrealMessageSender(): UnrealMessageSender {
            return unrealMessageProvider.provide()
        }

        private fun getUsercentricsSDK(): UsercentricsSDK {
            return usercentricsInstanceProvider.provide()
        }

        /**
         * Each send helper pairs its payload with one fixed handler name passed to
         * sendUnrealMessage, so the receiving side must use exactly that name.
         */
        internal fun sendInitSuccessMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleInitSuccess", message)
        }

        internal fun sendInitErrorMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleInitError", message)
        }

        internal fun sendClearSuccessMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleClearSuccess", message)
        }

        internal fun sendClearErrorMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleClearError", message)
        }

        internal fun sendRestoreSuccessMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleRestoreSuccess", message)
        }

        internal fun sendRestoreErrorMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleRestoreError", message)
        }

        internal fun sendOnConsentUpdatedMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleOnConsentUpdated", message)
        }

        internal fun sendOnConsentMediationMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleOnConsentMediation", message)
        }

        internal fun sendTCFDataMessage(message: String) {
            getUnrealMessageSender().sendUnrealMessage("HandleTCFData", message)
        }

        @JvmStatic
        fun init(appContext: Context?, rawUnrealUserOptions: String) {
            // Options are decoded before the context is checked. Any exception, including one from
            // an empty string, reports a generic message under HandleInitError and returns before
            // the SDK is touched. If both the JSON and the context are bad, only the parsing
            // message is sent.
            val options = try {
                jsonParser.json.decodeFromString<UsercentricsOptions>(rawUnrealUserOptions)
            } catch (err: Exception) {
                err.printStackTrace()
                getUnrealMessageSender().sendUnrealMessage(
                    "HandleInitError",
                    "You have passed a null or empty argument."
                )
                return
            }
            if (appContext == null) {
                getUnrealMessageSender().sendUnrealMessage(
                    "HandleInitError",
                    "App context is null"
                )
                return
            }
            // initialize runs before isReady is registered. The success callback is built with the
            // decoded options, while the error callback is a shared instance.
            UsercentricsInternal.initialize(options, appContext)
            UsercentricsInternal.isReady(
                InitSuccessCallback(options),
                InitErrorCallback.instance
            )
        }

        @JvmStatic
        fun getUserSessionData(): String {
            return getUsercentricsSDK().getUserSessionData()
        }

        @JvmStatic
        fun getConsents(): String {
            // Each SDK consent is mapped one to one into UnrealServiceConsent and wrapped in
            // UnrealConsents. An empty consent list gives a wrapper with an empty list, not an
            // empty string.
            return jsonParser.json.encodeToString(
                UnrealConsents(
                    getUsercentricsSDK().getConsents().map {
                        UnrealServiceConsent(it)
                    }
                )
            )
        }

        @JvmStatic
        @Throws(NotReadyException::class)
        fun getCmpData(): String {
            // Only the active variant, published apps and user location are copied from the CMP
            // data; other settings are not sent across.
            return jsonParser.json.encodeToString(
                getUsercentricsSDK().getCMPData().let {
                    UnrealCmpData(
                        it.activeVariant,
                        it.settings.publishedApps,
                        it.userLocation
                    )
                }
            )
        }

        @JvmStatic
        fun getControllerId(): String {
            return getUsercentricsSDK().getControllerId()
        }

        @JvmStatic
        fun clearUserSession() {
            // Returns at once; success or failure is reported later through the shared clear
            // callbacks.
            getUsercentricsSDK().clearUserSession(
                ClearSuccessCallback.instance,
                ClearErrorCallback.instance
            )
        }

        @JvmStatic
        fun restoreUserSession(controllerId: String) {
            // As with clearing, the result is delivered through the restore callbacks rather than
            // returned.
            getUsercentricsSDK().restoreUserSession(
                controllerId,
                RestoreSuccessCallback.instance,
                RestoreErrorCallback.instance
            )
        }

        @JvmStatic
        fun changeLanguage(language: String) {
            // The outcome of the language change comes back only through the callback instances;
            // nothing is returned here.
            getUsercentricsSDK().changeLanguage(
                language,
                LanguageChangeSuccessCallback.instance,
                LanguageChangeErrorCallback.instance
            )
        }

        @JvmStatic
        fun subscribeOnConsentUpdated() {
            // Registers the shared callback instance; disposeOnConsentUpdatedSubscription tears
            // down the same updated-consent event.
            UsercentricsEvent.onConsentUpdated(
                ConsentUpdatedCallback.instance
            )
        }

        @JvmStatic
        fun disposeOnConsentUpdatedSubscription() {
            UsercentricsEvent.updatedConsentEvent.tearDown()
        }

        @JvmStatic
        fun subscribeOnConsentMediation() {
            // Mirrors the consent-updated pair; disposeOnConsentMediationSubscription tears down
            // the mediation event.
            UsercentricsEvent.onConsentMediation(
                ConsentMediationCallback.instance
            )
        }

        @JvmStatic
        fun disposeOnConsentMediationSubscription() {
            UsercentricsEvent.mediationConsentEvent.tearDown()
        }

        @JvmStatic
        fun setCmpId(cmpId: Int) {
            getUsercentricsSDK().setCMPId(cmpId)
        }

        @JvmStatic
        fun handleBannerResponse(predefinedUIResponse: UnrealPredefinedUIResponse?) {
            // Encoded with the nullable type, so a null response is sent as the JSON text null
            // under HandleBannerResponse.
            getUnrealMessageSender().sendUnrealMessage(
                "HandleBannerResponse",
                jsonParser.json.encodeToString(predefinedUIResponse)
            )
        }

        @JvmStatic
        @Throws(NotReadyException::class)
        fun getFirstLayerSettings(): String? {
            // Returns null unless the active variant is TCF. It also returns null when tcf2
            // settings are absent. getCMPData is called twice, once for the variant check and once
            // for the settings.
            return if (getUsercentricsSDK().getCMPData().activeVariant == UsercentricsVariant.TCF) {
                val tcf2 = getUsercentricsSDK().getCMPData().settings.tcf2
                tcf2?.let {
                    jsonParser.json.encodeToString(
                        UnrealFirstLayerSettings(
                            it.firstLayerTitle,
                            it.firstLayerDescription,
                            it.firstLayerAdditionalInfo,
                            it.firstLayerNoteResurface,
                            it.linksVendorListLinkLabel,
                            it.linksManageSettingsLabel,
                            it.labelsPurposes,
                            it.labelsFeatures,
                            it.buttonsAcceptAllLabel,
                            it.buttonsDenyAllLabel,
                            it.buttonsSaveLabel
                        )
                    )
                }
            } else null
        }

        @JvmStatic
        fun track(eventTypeEnumIndex: Int) {
            // The Int is used as an ordinal into the enum's declaration order. For example, 0
            // selects the first declared constant, and a negative or too-large index throws
            // ArrayIndexOutOfBoundsException.
            val eventType = UsercentricsAnalyticsEventType.values()[eventTypeEnumIndex]
            getUsercentricsSDK().track(eventType)
        }

        @JvmStatic
        fun saveDecisionsForGDPR(decisions: String): String {
            // A decoding failure reuses the HandleInitError handler and the init message. It then
            // returns an empty string instead of JSON, so callers must treat an empty string as a
            // failure.
            val userDecisions = try {
                jsonParser.json.decodeFromString<UserDecisionWrapper>(decisions).decisions
            } catch (err: Exception) {
                err.printStackTrace()
                getUnrealMessageSender().sendUnrealMessage(
                    "HandleInitError",
                    "You have passed a null or empty argument."
                )
                return ""
            }
            // Decisions are always saved as EXPLICIT consent. The returned service consents are
            // wrapped before encoding.
            val result = getUsercentricsSDK().saveDecisions(
                userDecisions,
                UsercentricsConsentType.EXPLICIT
            )
            return jsonParser.json.encodeToString(UsercentricsServiceConsentWrapper(result))
        }

        @JvmStatic
        fun saveDecisionsForTCF(tcfDecisionsJson: String, serviceDecisionsJson: String): String {
            val tcfDecisions: TCFUserDecisions
            val userDecisions: List<UserDecision>
            // Both inputs must decode. If either fails, nothing is saved, HandleInitError is sent
            // and an empty string is returned.
            try {
                tcfDecisions = jsonParser.json.decodeFromString<TCFUserDecisions>(tcfDecisionsJson)
                userDecisions = jsonParser.json.decodeFromString<UserDecisionWrapper>(serviceDecisionsJson).decisions
            } catch (err: Exception) {
                err.printStackTrace()
                getUnrealMessageSender().sendUnrealMessage(
                    "HandleInitError",
                    "You have passed a null or empty argument."
                )
                return ""
            }
            // The TCF decisions are always recorded as coming from the first UI layer with
            // EXPLICIT consent type.
            val result = getUsercentricsSDK().saveDecisionsForTCF(
                tcfDecisions,
                TCFDecisionUILayer.FIRST_LAYER,
                userDecisions,
                UsercentricsConsentType.EXPLICIT
            )
            return jsonParser.json.encodeToString(UsercentricsServiceConsentWrapper(result))
        }

        @JvmStatic
        fun acceptAllFirstLayerForGDPR() {
            // Both GDPR first-layer shortcuts save EXPLICIT consent and return nothing to the
            // caller.
            getUsercentricsSDK().acceptAll(UsercentricsConsentType.EXPLICIT)
        }

        @JvmStatic
        fun denyAllFirstLayerForGDPR() {
            getUsercentricsSDK().denyAll(UsercentricsConsentType.EXPLICIT)
        }

        @JvmStatic
        fun acceptAllFirstLayerForTCF() {
            // Fixed to the first layer and EXPLICIT, matching saveDecisionsForTCF.
            getUsercentricsSDK().acceptAllForTCF(
                TCFDecisionUILayer.FIRST_LAYER,
                UsercentricsConsentType.EXPLICIT
            )
        }

        @JvmStatic
        fun denyAllFirstLayerForTCF(rawUnsavedPurposeLIDecisions: String? = null) {
            // Unparseable decisions are treated as if none were passed
            val unsavedPurposeLIDecisions = try {
                // Null or empty input skips decoding. Otherwise the JSON object's keys must be
                // integers: "{\"1\":false}" decodes to mapOf(1 to false).
                if (!rawUnsavedPurposeLIDecisions.isNullOrEmpty()) {
                    jsonParser.json.decodeFromString<Map<Int, Boolean>>(rawUnsavedPurposeLIDecisions)
                } else null
            } catch (err: Exception) {
                null
            }

            // A null map is passed straight through when nothing was supplied or decoding failed.
            getUsercentricsSDK().denyAllForTCF(
                TCFDecisionUILayer.FIRST_LAYER,
                UsercentricsConsentType.EXPLICIT,
                unsavedPurposeLIDecisions
            )
        }

        @JvmStatic
        fun getABTestingVariant(): String? {
            return getUsercentricsSDK().getABTestingVariant()
        }

        @JvmStatic
        fun setABTestingVariant(variantName: String) {
            getUsercentricsSDK().setABTestingVariant(variantName)
        }

        @JvmStatic
        fun getTCFData() {
            // The TCF data is not returned here; it is delivered through the shared
            // TCFDataCallback instance.
            getUsercentricsSDK().getTCFData(
                TCFDataCallback.instance
            )
        }

        @JvmStatic
        fun saveOptOutForCCPA(isOptedOut: Boolean) {
            // The opt-out is saved with EXPLICIT consent type, like the other save calls.
            getUsercentricsSDK().saveOptOutForCCPA(
                isOptedOut,
                UsercentricsConsentType.EXPLICIT
            )
        }

        @JvmStatic
        fun getUSPData(): String {
            // Copies five USP fields, including the USP string, into UnrealCCPAData before
            // encoding.
            return jsonParser.json.encodeToString(
                getUsercentricsSDK().getUSPData().let {
                    UnrealCCPAData(
                        it.version,
                        it.noticeGiven,
                        it.optedOut,
                        it.lspact,
                        it.uspString
                    )
                }
            )
        }

        @JvmStatic
        fun getAdditionalConsentModeData(): String {
            return jsonParser.json.encodeToString(
                getUsercentricsSDK().getAdditionalConsentModeData().let {
                    // Only the AC string and the ad tech provider list are copied into the encoded
                    // object.
                    UnrealAdditionalConsentModeData(
                        it.acString,
                        it.adTechProviders
                    )
                }
            )
        }
    }
}

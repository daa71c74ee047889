/*
 * Runs one of four suspending tasks chosen by me, casting the four untyped constructor arguments
 * per task: 1 restores a user session, 0 mediates consents, 2 posts an HTTP request synchronously,
 * any other value reports an analytics event. Each cast is unchecked, so callers must pass
 * arguments in the order and types the matching branch expects, or a ClassCastException is thrown.
 */
package app.consent

import app.banner.SwitchLambda
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsSDKImpl
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.assertNotUIThread
import com.usercentrics.sdk.domain.api.http.HttpRequestsImpl
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.errors.RestoreUserSessionDisabledException
import com.usercentrics.sdk.errors.RestoreUserSessionNotSupportedException
import com.usercentrics.sdk.mediation.data.ConsentMediationPayload
import com.usercentrics.sdk.mediation.data.TCFConsentPayload
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.v2.analytics.data.CacheBuster
import com.usercentrics.sdk.v2.analytics.facade.AnalyticsFacade

class SuspendTaskRunner(private val invoker: Any?, private val onAccepted: Any?, private val settings: Any?, private val min: Any?, private val me: Int) {

    suspend fun run(): Any? {
        return when (me) {
            1 -> {
                assertNotUIThread()
                val sdk = invoker as UsercentricsSDKImpl
                val collectionId = settings as String
                val onReady = onAccepted as DispatchCallback
                val min = min as SwitchLambda

                val data = sdk.a_5.settingsService.settings?.data
                val consentForDifferentDevice = data?.consentXDevice
                val variant = sdk.a_5.initialValuesStrategy.value.variant

                // If either consentXDevice or the variant is missing, the SDK is treated as not
                // ready.
                if (consentForDifferentDevice != null && variant != null) {
                    // Errors are handed to the DispatchCallback rather than thrown.
                    if (!consentForDifferentDevice) {
                        onReady(RestoreUserSessionDisabledException())
                    } else if (variant == UsercentricsVariant.CCPA) {
                        onReady(RestoreUserSessionNotSupportedException(variant.name))
                    } else {
                        // When collectionId equals sdk.c, min runs directly with no restore
                        // request; otherwise doRestoreUserSession receives both callbacks.
                        when (collectionId == sdk.c) {
                            true -> min()
                            else -> sdk.doRestoreUserSession(collectionId, min, onReady)
                        }
                    }
                } else {
                    onReady(NotReadyException())
                }
                Unit
            }
            0 -> {
                val sdk = invoker as UsercentricsSDKImpl
                // isIABEnabled stays null when sdk.g() is false; otherwise it is the USP optedOut
                // flag, with null treated as false.
                val isIABEnabled = if (sdk.g()) sdk.getUSPData().optedOut ?: false else null
                @Suppress("UNCHECKED_CAST")
                val consents = onAccepted as List<UsercentricsServiceConsent>
                val tcfData = settings as TCFConsentPayload
                val variant = min as UsercentricsVariant

                // Consents are keyed by templateId; for duplicate templateIds, associate keeps the
                // last status.
                val consentPayload = ConsentMediationPayload(consents.associate { it.templateId to it.status }, tcfData, isIABEnabled, variant)
                return sdk.a_5.mediationFacade.value.mediateConsents(consentPayload)
            }
            2 -> {
                // Sends min as the request map via postSync, and the branch returns whatever
                // postSync returns.
                invoker as HttpRequestsImpl
                val url = onAccepted as String
                val route = settings as String

                @Suppress("UNCHECKED_CAST")
                invoker.postSync(url, route, min as Map<String, String?>)
            }

            else -> {
                val facade = invoker as AnalyticsFacade
                val event = onAccepted as UsercentricsAnalyticsEventType
                val collectionId = settings as String
                val controllerId = min as String
                // settings is forced with !!, so this branch throws if facade.b has no settings
                // yet.
                val settings = facade.b.settings!!

                if (!settings.data.interactionAnalytics) return Unit // nothing is reported while interaction analytics is disabled

                // A fresh cache buster is generated for each reported event.
                val cacheBuster = CacheBuster.generate()

                facade.a.report(event, collectionId, controllerId, cacheBuster)
                Unit
            }
        }
    }
}

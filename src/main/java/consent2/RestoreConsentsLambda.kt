/*
 * Restores a saved consent session from fetched consents data, then notifies the caller. Service
 * consents left over after removeRestoredSessionEvents are restored for the controller id. For the
 * TCF variant, the additional consent string and the TCF consent string are restored as well.
 * callback always runs last, after every restore step.
 */
package consent2

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.services.dataFacade.DataFacade
import com.usercentrics.sdk.v2.consent.data.GetConsentsData
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

class RestoreConsentsLambda(
    val dataFacade: DataFacade,
    val controllerId: String,
    val settings: UsercentricsSettings,
    val variant: UsercentricsVariant,
    val callback: () -> Unit,
) : (GetConsentsData) -> Unit {
    override fun invoke(getConsentsData: GetConsentsData) {
        val facade = dataFacade
        val str = controllerId
        val variant2 = variant
        val callback2 = callback

        // If every consent is filtered out, nothing is restored and only a debug message is
        // logged.
        val remaining = facade.removeRestoredSessionEvents(getConsentsData.consents)
        if (remaining.isNotEmpty()) {
            facade.restoreServicesConsents(str, remaining, settings)
        } else {
            facade.h.debug("No services consents have been restored for $str")
        }
        // Other variants skip both TCF steps, and a missing consentStringObject only logs while
        // leaving the TCF session unrestored.
        if (variant2 == UsercentricsVariant.TCF) {
            val acString = getConsentsData.acString
            if (facade.b.isAdditionalConsentModeEnabled) {
                facade.g.save(acString)
            }
            val tcfData = getConsentsData.consentStringObject
            if (tcfData != null) {
                facade.e.restore(tcfData.string, acString, tcfData.tcfVendorsDisclosedMap)
            } else {
                facade.h.debug("No consentString data, it is needed to restore the TCF session")
            }
        }

        callback2()
    }
}

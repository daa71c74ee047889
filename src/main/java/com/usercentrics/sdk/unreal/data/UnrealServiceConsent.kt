/*
 * Holds a service consent in a serializable form. The secondary constructor copies each field from
 * an SDK service consent one to one, except the consent type, which is turned into a string.
 */
package com.usercentrics.sdk.unreal.data

import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.UsercentricsServiceConsent
import kotlinx.serialization.Serializable

@Serializable
data class UnrealServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean,
    val _type: String,
    val category: String,
) {
    /**
     * Only the type is converted here: an enum constant declared first becomes "0", the second
     * "1", so any reordering of that enum changes the output.
     */
    constructor(serviceConsent: UsercentricsServiceConsent) : this(
        templateId = serviceConsent.templateId,
        status = serviceConsent.status,
        history = serviceConsent.history,
        dataProcessor = serviceConsent.dataProcessor,
        version = serviceConsent.version,
        isEssential = serviceConsent.isEssential,
        // The consent type is passed on as its ordinal, or "null" when absent
        _type = serviceConsent.type?.ordinal.toString(),
        category = serviceConsent.category,
    )
}

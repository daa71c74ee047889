/*
 * Stand-in for the Usercentrics core SDK's settings, which its server hands out for a settings id,
 * written for this project. Here the settings come from UsercentricsStandIn.settings.
 */
package com.usercentrics.sdk.v2.settings.data

import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The services asked for consent and the languages the texts are in. TCF applies when tcf2 is set,
 * CCPA when ccpaEnabled is, else GDPR.
 */
data class UsercentricsSettings(
    val services: List<UsercentricsService> = emptyList(),
    val languagesAvailable: List<String> = listOf("en"),
    val publishedApps: List<PublishedApp> = emptyList(),
    val tcf2: TCF2Settings? = null,
    val ccpaEnabled: Boolean = false
)

data class UsercentricsService(
    val templateId: String,
    val dataProcessor: String,
    val version: String = "1.0.0",
    val categorySlug: String = "marketing",
    val isEssential: Boolean = false
)

/** The TCF first layer's texts, and the purposes, vendors and ad tech providers asked for consent. */
data class TCF2Settings(
    val firstLayerTitle: String? = null,
    val firstLayerDescription: String? = null,
    val firstLayerAdditionalInfo: String? = null,
    val firstLayerNoteResurface: String? = null,
    val linksVendorListLinkLabel: String? = null,
    val linksManageSettingsLabel: String? = null,
    val labelsPurposes: String? = null,
    val labelsFeatures: String? = null,
    val buttonsAcceptAllLabel: String? = null,
    val buttonsDenyAllLabel: String? = null,
    val buttonsSaveLabel: String? = null,
    val purposes: List<TCFPurpose> = emptyList(),
    val vendors: List<TCFVendor> = emptyList(),
    val adTechProviders: List<AdTechProvider> = emptyList()
)

@Serializable
data class PublishedApp(val bundleId: String, @Contextual val platform: PublishedAppPlatform)

@Serializable
enum class PublishedAppPlatform { ANDROID, IOS }

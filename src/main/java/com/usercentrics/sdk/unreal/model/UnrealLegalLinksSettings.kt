package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.unreal.UnrealLegalLinksSettingsSerializer
import kotlinx.serialization.Serializable

/**
 * Travels to and from the Unreal side as its ordinal, so the order of the constants is the one the
 * game uses.
 */
@Serializable(with = UnrealLegalLinksSettingsSerializer::class)
enum class UnrealLegalLinksSettings {
    UNDEFINED, BOTH, FIRST_LAYER_ONLY, SECOND_LAYER_ONLY, HIDDEN;

    fun toLegalLinksSettings(): LegalLinksSettings? = if (this == UNDEFINED) null else LegalLinksSettings.valueOf(name)
}

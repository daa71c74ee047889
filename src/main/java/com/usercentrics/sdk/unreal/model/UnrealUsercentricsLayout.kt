package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.unreal.UnrealUsercentricsLayoutSerializer
import kotlinx.serialization.Serializable

/**
 * Travels to and from the Unreal side as its ordinal, so the order of the constants is the one the
 * game uses.
 */
@Serializable(with = UnrealUsercentricsLayoutSerializer::class)
enum class UnrealUsercentricsLayout {
    FULL, SHEET, POPUP_CENTER, POPUP_BOTTOM;

    fun toUsercentricsLayout(): UsercentricsLayout = UsercentricsLayout.valueOf(name)
}

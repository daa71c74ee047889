package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.unreal.UnrealButtonTypeSerializer
import kotlinx.serialization.Serializable

/**
 * Travels to and from the Unreal side as its ordinal, so the order of the constants is the one the
 * game uses.
 */
@Serializable(with = UnrealButtonTypeSerializer::class)
enum class UnrealButtonType {
    UNDEFINED, ACCEPT_ALL, DENY_ALL, MORE, SAVE;

    fun toButtonType(): ButtonType? = if (this == UNDEFINED) null else ButtonType.valueOf(name)
}

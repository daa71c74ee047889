package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.unreal.UnrealButtonLayoutTypeSerializer
import kotlinx.serialization.Serializable

/**
 * Travels to and from the Unreal side as its ordinal, so the order of the constants is the one the
 * game uses.
 */
@Serializable(with = UnrealButtonLayoutTypeSerializer::class)
enum class UnrealButtonLayoutType {
    UNDEFINED, COLUMN, ROW, GRID
}

package com.usercentrics.sdk.unreal.model

import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.unreal.UnrealSectionAlignmentSerializer
import kotlinx.serialization.Serializable

/**
 * Travels to and from the Unreal side as its ordinal, so the order of the constants is the one the
 * game uses.
 */
@Serializable(with = UnrealSectionAlignmentSerializer::class)
enum class UnrealSectionAlignment {
    UNDEFINED, START, CENTER, END;

    /** UNDEFINED leaves the SDK's own alignment. */
    fun toSectionAlignment(): SectionAlignment? = if (this == UNDEFINED) null else SectionAlignment.valueOf(name)
}

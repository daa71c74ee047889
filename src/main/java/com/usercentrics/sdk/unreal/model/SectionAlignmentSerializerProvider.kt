/*
 * Supplies the generated kotlinx serializer for UnrealSectionAlignment through a no-argument
 * function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object SectionAlignmentSerializerProvider : () -> KSerializer<UnrealSectionAlignment> {
    override fun invoke(): KSerializer<UnrealSectionAlignment> {
        return UnrealSectionAlignment.serializer()
    }
}

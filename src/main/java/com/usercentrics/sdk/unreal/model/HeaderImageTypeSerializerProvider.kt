/*
 * Supplies the generated kotlinx serializer for UnrealHeaderImageType through a no-argument
 * function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object HeaderImageTypeSerializerProvider : () -> KSerializer<UnrealHeaderImageType> {
    override fun invoke(): KSerializer<UnrealHeaderImageType> {
        return UnrealHeaderImageType.serializer()
    }
}

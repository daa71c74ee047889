/*
 * Supplies the generated kotlinx serializer for UnrealUsercentricsLayout through a no-argument
 * function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object UsercentricsLayoutSerializerProvider : () -> KSerializer<UnrealUsercentricsLayout> {
    override fun invoke(): KSerializer<UnrealUsercentricsLayout> {
        return UnrealUsercentricsLayout.serializer()
    }
}

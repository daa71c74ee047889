/*
 * Supplies the generated kotlinx serializer for UnrealButtonType as a no-argument function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object ButtonTypeSerializerProvider : () -> KSerializer<UnrealButtonType> {
    override fun invoke(): KSerializer<UnrealButtonType> {
        return UnrealButtonType.serializer()
    }
}

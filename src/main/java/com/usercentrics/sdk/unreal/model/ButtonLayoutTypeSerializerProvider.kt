/*
 * Supplies the generated kotlinx serializer for UnrealButtonLayoutType through a no-argument
 * function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object ButtonLayoutTypeSerializerProvider : () -> KSerializer<UnrealButtonLayoutType> {
    override fun invoke(): KSerializer<UnrealButtonLayoutType> {
        return UnrealButtonLayoutType.serializer()
    }
}

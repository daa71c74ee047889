/*
 * Supplies the generated kotlinx serializer for UnrealLegalLinksSettings through a no-argument
 * function object.
 */
package com.usercentrics.sdk.unreal.model

import kotlinx.serialization.KSerializer

object LegalLinksSettingsSerializerProvider : () -> KSerializer<UnrealLegalLinksSettings> {
    override fun invoke(): KSerializer<UnrealLegalLinksSettings> {
        return UnrealLegalLinksSettings.serializer()
    }
}

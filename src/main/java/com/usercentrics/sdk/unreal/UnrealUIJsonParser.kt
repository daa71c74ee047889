/*
 * Decodes JSON strings with one configured Json instance that is lenient, skips unknown keys and
 * reads absent nullable fields as null.
 */
package com.usercentrics.sdk.unreal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

class UnrealUIJsonParser {

    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        isLenient = true
        explicitNulls = false
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    inline fun <reified T> decodeFromString(str: String): T {
        return json.decodeFromString<T>(str)
    }
}

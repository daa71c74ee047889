/*
 * Converts a CrashReport to JSON text and back with one shared Json configuration.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.json.Json

internal object CrashReportCodec {
    private val json = Json {
        // Defaults are written out, null optional fields are left out, and unknown keys are
        // skipped when decoding.
        encodeDefaults = true
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    fun encode(crashReport: CrashReport): String = json.encodeToString(CrashReport.serializer(), crashReport)
    fun decode(s: String): CrashReport = json.decodeFromString(CrashReport.serializer(), s)
}

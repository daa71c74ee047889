/*
 * Models one crash report as a kotlinx serializable class, so its properties become JSON fields,
 * with event_id and debug_meta renamed to snake case. Properties the caller leaves out take the
 * companion's constants, an empty user or empty maps. Threads and debug metadata are the only
 * nullable parts.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Crash report payload serialized to JSON. */
@Serializable
internal class CrashReport(
    @SerialName("event_id")
    val eventId: String,
    val timestamp: Long,
    val platform: String = defaultPlatform,
    val level: String = defaultLevel,
    val environment: String = defaultEnvironment,
    val release: String,
    val sdk: SdkInfo,
    val user: UserInfo = UserInfo(),
    val exception: ExceptionInfo,
    val threads: ThreadInfo? = null,
    @SerialName("debug_meta")
    val debugMeta: DebugMeta? = null,
    val contexts: Contexts,
    val tags: Map<String, String> = emptyMap(),
    val extra: Map<String, String> = emptyMap(),
) {
    companion object {
        /**
         * These defaults make a report fatal, Java-platform and production unless the caller
         * passes other values; the codec still writes them because it encodes defaults.
         */
        const val defaultPlatform = "java"
        const val defaultLevel = "fatal"
        const val defaultEnvironment = "production"

        /**
         * Plain string key names that have no effect on serialization; nothing in this class reads
         * them.
         */
        const val platformKey = "platform"
        const val androidTag = "android"
        const val osKey = "OS"
        const val appKey = "App"
        const val appVersionKey = "AppVersion"
        const val bundleIdKey = "BundleID"

        const val appVersionMismatchKey = "appVersionMismatch"
        const val idfaKey = "idfa"
        const val idfvKey = "idfv"
        const val regionFormatKey = "regionFormat"
        const val lowPowerModeKey = "lowPowerModeEnabled"

        const val pidKey = "pid"
        const val processingTimeKey = "processingTime"
        const val crashFromOlderVersionKey = "crashFromOlderAppVersion"
    }
}

package com.garsavan.internal.service

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.garsavan.internal.backend.model.EnvironmentAttributes
import com.garsavan.internal.util.GarsavanLogger
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Collects all [EnvironmentAttributes] fields from the device and SDK state.
 *
 * The collected attributes are cached until the session is refreshed or the activity time
 * is updated through [AttributesProvider].
 */
internal class DeviceInfoProvider(
    private val appContext: Context,
    private val sessionManager: SessionManager,
    private val cachedGaidProvider: CachedGaidProvider,
    private val unitySdkVersion: String? = null,
) : AttributesProvider {

    companion object {
        private const val TAG = "GarsavanDeviceInfoProvider"
    }

    private val mutex = Mutex()
    private var cachedAttributes: EnvironmentAttributes? = null

    /**
     * The lock makes concurrent first callers wait, so attributes are collected once and every
     * caller gets the same cached instance.
     */
    override suspend fun get(): EnvironmentAttributes = mutex.withLock {
        cachedAttributes ?: collectAttributes().also { cachedAttributes = it }
    }

    /**
     * Runs [block] and returns [default] (logging the failure) if it throws.
     */
    private inline fun <T> safe(default: T, block: () -> T): T =
        try {
            block()
        } catch (e: Exception) {
            GarsavanLogger.error(TAG, "Failed to resolve attribute, using default: $default", e)
            default
        }

    private suspend fun collectAttributes(): EnvironmentAttributes {
        val appVersion = try {
            // Throws when the package is not found; a null versionName also maps to unknown.
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            GarsavanLogger.error(TAG, "Failed to get app version", e)
            "unknown"
        }
        val platformVersion = safe("unknown") { Build.VERSION.RELEASE ?: "unknown" }
        val buildVersion = safe("unknown") { Build.ID ?: "unknown" }
        val deviceModel = safe("unknown") { Build.MODEL ?: "unknown" }
        val deviceVendor = safe("unknown") { Build.MANUFACTURER ?: "unknown" }
        val deviceType = try {
            val layout = appContext.resources.configuration.screenLayout
            // Only the size bits are compared: large and xlarge screens count as tablet, while
            // small, normal and undefined count as phone.
            if ((layout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
        } catch (e: Exception) {
            GarsavanLogger.error(TAG, "Failed to resolve device type", e)
            "phone"
        }
        val memSizeInMB = try {
            val am = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memInfo)
            // Integer division from bytes to whole megabytes, for example 8_589_934_592 bytes
            // gives 8192; any remainder is dropped.
            memInfo.totalMem / (1024 * 1024)
        } catch (e: Exception) {
            GarsavanLogger.error(TAG, "Failed to get total memory", e)
            // Zero stands for an unknown memory size.
            0L
        }

        val locale = safe("unknown") { Locale.getDefault().toLanguageTag() }
        val timeZone = safe("unknown") { TimeZone.getDefault().id }
        val country = getCountry()

        // Use the already cached value so collection never waits for the GAID lookup
        val gaid: String? = safe(null) { cachedGaidProvider.cached?.lowercase() }

        // Session values fall back to zero when the session manager throws.
        val sessionCount = safe(0L) { sessionManager.getSessionCount() }
        val sessionLength = safe(0L) { sessionManager.getLastSessionLength() }

        return EnvironmentAttributes(
            appVersion = appVersion,
            garsavanNativeSdk = "2.5.1",
            garsavanUnitySdk = unitySdkVersion,
            platform = "android",
            osVersion = platformVersion,
            buildNumber = buildVersion,
            deviceModel = deviceModel,
            deviceManufacturer = deviceVendor,
            deviceType = deviceType,
            deviceMemory = memSizeInMB,
            locale = locale,
            localTimezone = timeZone,
            country = country,
            gaid = gaid,
            storeCountry = null,
            sessionCount = sessionCount,
            lastSessionLength = sessionLength,
        )
    }

    private suspend fun clearCachedAttributes() {
        // Uses the same lock as get(), so clearing waits for a collection in progress instead of
        // being overwritten by it.
        mutex.withLock { cachedAttributes = null }
    }

    /**
     * Returns the device country as a lowercase ISO 3166-1 alpha-2 code (e.g. "us"),
     * or null if it cannot be resolved.
     *
     * Prefers the SIM country ISO when it is available and not blank, and otherwise falls back
     * to the device locale country.
     */
    internal fun getCountry(): String? =
        try {
            // A missing or non-telephony service yields null here and falls through to the locale
            // country.
            val simCountry = (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.simCountryIso
            (simCountry
                ?.takeIf { it.isNotBlank() }
                ?: Locale.getDefault().country).lowercase()
        } catch (e: Exception) {
            GarsavanLogger.error(TAG, "Failed to get country", e)
            null
        }

    /**
     * Refreshes the session and clears the cached environment attributes.
     */
    override suspend fun refreshSession() {
        // The session is updated before the cache is cleared, so the next get() collects the new
        // session count and length.
        sessionManager.refreshSession()
        clearCachedAttributes()
    }

    /**
     * Updates activity time and clears cached environment attributes.
     */
    override suspend fun updateActivityTime() {
        sessionManager.updateActivityTime()
        clearCachedAttributes()
    }
}

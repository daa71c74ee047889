/*
 * Initializes the LevelPlay SDK once per instance and reports the country code to use for ads.
 * initializeSdk turns the SDK's callback-based init into a suspending call that returns a Result.
 * It records success in a state flow that callers can observe, and logs failures both locally and
 * remotely. The country code prefers a value pushed in through updateCountryCode over the device's
 * own, and it is uppercased on every read.
 */
package com.garsavan.ads.internal.adapter.levelplay

import android.content.Context
import com.garsavan.ads.internal.adapter.MediationInitializer
import com.garsavan.internal.debug.RemoteDebugLog
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.util.GarsavanLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LevelPlayInitializer(
    private val context: Context,
    private val deviceCountryProvider: () -> String,
    private val remoteDebugLog: () -> RemoteDebugLog = { DependencyContainer.remoteDebugLog },
) : MediationInitializer {

    // True only after onInitSuccess. A failure sets it back to false, so a later initializeSdk
    // call tries the SDK again instead of returning early.
    private val initializedState = MutableStateFlow(false)
    override val initializationState: StateFlow<Boolean> by lazy { initializedState.asStateFlow() }

    @Volatile
    private var receivedCountryCode: String? = null
    // Computed fresh on each read, e.g. a received "de" gives "DE". Until a code is received, the
    // device provider is called on every access.
    override val countryCode: String
        get() = (receivedCountryCode ?: deviceCountryProvider()).uppercase()

    override suspend fun initializeSdk(key: String, userId: String): Result<Unit> {
        // Only a completed successful init short-circuits here. A call made while another is still
        // waiting on the SDK goes on to call LevelPlay.init as well.
        if (initializedState.value) {
            GarsavanLogger.info(TAG, "LevelPlay SDK already initialized, returning")
            return Result.success(Unit)
        }

        return try {
            GarsavanLogger.info(TAG, "Initializing LevelPlay SDK")

            val initRequest = LevelPlayInitRequest.Builder(key)
                .withUserId(userId)
                .build()

            // Suspends until one of the listener callbacks resumes it. The isActive checks stop a
            // callback that arrives after the caller was cancelled, or after an earlier resume,
            // from resuming the continuation a second time.
            suspendCancellableCoroutine { continuation ->
                LevelPlay.init(
                    context,
                    initRequest,
                    object : LevelPlayInitListener {
                        override fun onInitFailed(error: LevelPlayInitError) {
                            GarsavanLogger.error(TAG, "LevelPlay SDK initialization failed: ${error.errorMessage}")
                            remoteDebugLog().error(
                                "mediation_init_failed",
                                "LevelPlay SDK initialization failed",
                                null,
                                mapOf("mediator" to "LevelPlay", "reason" to error.errorMessage),
                            )
                            initializedState.value = false
                            if (continuation.isActive) {
                                continuation.resume(Result.failure(Exception(error.errorMessage)))
                            }
                        }

                        override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                            initializedState.value = true
                            GarsavanLogger.info(TAG, "LevelPlay SDK initialized successfully")
                            if (continuation.isActive) {
                                continuation.resume(Result.success(Unit))
                            }
                        }
                    },
                )
            }
        } catch (e: NoClassDefFoundError) {
            // Raised at runtime when the LevelPlay classes are missing, at the first reference to
            // them in the try block. It is turned into a failed Result instead of escaping, while
            // other throwables are not caught here.
            GarsavanLogger.error(TAG, "LevelPlay SDK classes not found. Add the LevelPlay dependency to your project.", e)
            remoteDebugLog().error(
                "mediation_sdk_not_found",
                "LevelPlay SDK classes not found on classpath",
                null,
                mapOf("mediator" to "LevelPlay", "reason" to (e.message ?: "")),
            )
            Result.failure(Exception("LevelPlay SDK not available: ${e.message}"))
        }
    }

    override fun updateCountryCode(country: String) {
        // Blank values and repeats of the stored code are ignored, so a blank update never
        // replaces a received code or hides the device country.
        if (country.isNotBlank() && country != receivedCountryCode) {
            receivedCountryCode = country
        }
    }

    companion object {
        private const val TAG = "LevelPlayInitializer"
    }
}

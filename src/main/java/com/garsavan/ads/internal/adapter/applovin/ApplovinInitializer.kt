package com.garsavan.ads.internal.adapter.applovin

import android.content.Context
import android.net.Uri
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.garsavan.ads.internal.adapter.MediationInitializer
import com.garsavan.ads.mediation.GarsavanCmpFlowSettings
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Implementation of MediationInitializer for Applovin.
 */
internal class ApplovinInitializer(
    private val applovinSdkProvider: () -> AppLovinSdk,
    private val contextProvider: () -> Context,
) : MediationInitializer {

    // Initialization state
    private val mutableInitializationState = MutableStateFlow(false)
    /**
     * A single read-only view is created on first access, so callers cannot set the state.
     */
    private val initializationStateLazy = lazy { mutableInitializationState.asStateFlow() }

    override val initializationState: StateFlow<Boolean>
        get() = initializationStateLazy.value

    /**
     * Country code from the Applovin SDK configuration, in upper case.
     */
    override val countryCode: String
        get() = applovinSdkProvider().configuration.countryCode.uppercase()

    /**
     * Always returns success. Failures reach the caller as exceptions, such as cancellation, not
     * as Result.failure.
     */
    override suspend fun initializeSdk(key: String, userId: String): Result<Unit> {
        initializeSdkInternal(key, userId)
        return Result.success(Unit)
    }

    // CMP flow settings (optional, for GDPR consent)
    @Volatile
    var cmpFlowSettings: GarsavanCmpFlowSettings? = null
    @Volatile
    var onCmpFlowComplete: ((String?) -> Unit)? = null

    /**
     * Internal implementation of initializeSdk that works with our custom listener.
     * This method handles SDK configuration, CMP settings application, and initialization.
     */
    suspend fun initializeSdkInternal(
        key: String,
        userId: String
    ): AppLovinSdkConfiguration {
        // When the SDK is already initialized, the user identifier, logging and CMP settings are
        // not reapplied. The callback still fires, always with a null message.
        if (applovinSdkProvider().isInitialized) {
            GarsavanLogger.info(
                TAG,
                "Applovin SDK already initialized, returning"
            )
            // Update initialization state when SDK is already initialized
            mutableInitializationState.value = true
            // Fire CMP callback if provided (even if already initialized)
            onCmpFlowComplete?.let { callback ->
                AndroidHandler.createHandler().post(CmpFlowCompleteRunnable(this, callback, null))
            }
            // Return current configuration
            return applovinSdkProvider().configuration
        }
        // Suspends until SdkInitListener resumes it, and no other path resumes it. Cancelling the
        // caller does not stop the SDK's own initialization.
        return suspendCancellableCoroutine { continuation ->
            GarsavanLogger.info(
                TAG,
                "Initializing Applovin SDK"
            )

            // Set user identifier and verbose logging
            val sdkSettings = applovinSdkProvider().getSettings()
            // These settings must be applied before initialize is called below.
            sdkSettings.userIdentifier = userId
            sdkSettings.setVerboseLogging(GarsavanLogger.enableLogs)

            // Apply CMP flow settings BEFORE initialization
            applyCmpFlowSettings(cmpFlowSettings)

            // Build configuration with mediation provider
            val configuration = AppLovinSdkInitializationConfiguration.builder(
                key,
                contextProvider()
            )
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .setTestDeviceAdvertisingIds(emptyList())
                .build()

            // Initialize the SDK
            applovinSdkProvider().initialize(
                configuration,
                SdkInitListener(continuation)
            )
        }
    }

    /**
     * Applies CMP flow settings to the Applovin SDK before initialization.
     */
    private fun applyCmpFlowSettings(settings: GarsavanCmpFlowSettings?) {
        // With null or disabled settings nothing is touched, and the SDK keeps its own CMP
        // defaults.
        if (settings == null || !settings.enabled) return

        // Any failure here is logged and swallowed, so initialization proceeds with whatever CMP
        // settings were already applied.
        try {
            val sdk = applovinSdkProvider()
            val cmpSettings = sdk.getSettings().getTermsAndPrivacyPolicyFlowSettings()
            cmpSettings.setEnabled(true)
            cmpSettings.setShowTermsAndPrivacyPolicyAlertInGdpr(
                settings.showTermsAndPrivacyPolicyAlertInGdpr
            )
            // Null URIs and a null debug geography are left unset rather than cleared.
            settings.privacyPolicyUri?.let { uri ->
                cmpSettings.setPrivacyPolicyUri(Uri.parse(uri))
            }
            settings.termsOfServiceUri?.let { uri ->
                cmpSettings.setTermsOfServiceUri(Uri.parse(uri))
            }
            settings.debugUserGeography?.let { geography ->
                cmpSettings.setDebugUserGeography(geography)
            }

            GarsavanLogger.info(TAG, "Applied CMP flow settings: $settings")
        } catch (e: Throwable) {
            GarsavanLogger.error(TAG, "Failed to apply CMP flow settings: ${e.message}", e)
        }
    }

    /**
     * Posts the CMP flow complete callback, if one is set, to the main handler.
     */
    private fun deliverCmpComplete(message: String?) {
        // The volatile field is read once, so a callback cleared on another thread between the
        // check and the post cannot cause a null call.
        val callback = onCmpFlowComplete ?: return
        AndroidHandler.createHandler().post(CmpFlowCompleteRunnable(this, callback, message))
    }

    /**
     * Custom listener for Applovin SDK initialization.
     */
    private inner class SdkInitListener(
        private val continuation: CancellableContinuation<AppLovinSdkConfiguration>
    ) :
        AppLovinSdk.SdkInitializationListener {
        /**
         * The CMP callback is posted before the state flips to true, and the state is set before
         * the suspended caller resumes. The caller therefore always observes true on return.
         */
        override fun onSdkInitialized(
            configuration: AppLovinSdkConfiguration
        ) {
            GarsavanLogger.info(
                TAG,
                "Applovin SDK initialized successfully"
            )
            // Fire CMP flow complete callback
            deliverCmpComplete(null)
            // Update initialization state
            mutableInitializationState.value = true
            continuation.resume(configuration)
        }
    }

    /**
     * Update the country code for Applovin.
     * Delegates to the default implementation; the country code itself comes from the SDK configuration.
     */
    override fun updateCountryCode(countryCode: String) {
        super.updateCountryCode(countryCode)
    }

    companion object {
        private const val TAG = "ApplovinInitializer"
    }

}

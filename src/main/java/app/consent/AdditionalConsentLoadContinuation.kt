package app.consent

import com.usercentrics.sdk.acm.service.AdditionalConsentModeServiceImpl

// Suspends on the service's load with a null argument.
internal suspend fun AdditionalConsentModeServiceImpl.loadAdditionalConsent() =
    load(null)

/*
 * Routes a fixed set of AppLovin MAX utility, privacy and consent calls through one gate. Each
 * method first checks that the configured mediation type is MAX; if it is not, the method reports
 * the mismatch and returns a neutral value (0.0, null, false or nothing) without touching the SDK.
 * Past the gate, calls go either to static AppLovinPrivacySettings or AppLovinSdkUtils helpers
 * using the stored context, or to the AppLovinSdk fetched fresh from applovinSdkProvider on every
 * call, so this class caches no SDK state. Consent dialogs need an Activity, taken from
 * activityProvider first and from the context second. Only some calls are wrapped in try/catch;
 * the rest let SDK exceptions reach the caller.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.GarsavanMediationInfo.GarsavanMediationType
import com.garsavan.ads.mediation.GarsavanApplovinFunctions
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.util.GarsavanLogger
import logging.logPreconditionFailure
import logging.logWrongMediationType
import kotlin.DeprecationLevel

/**
 * Applovin MAX-specific SDK utility getters/setters.
 *
 * Calls: getAdaptiveBannerHeight, getAdditionalConsentStatus,
 *   getConsentDialogState, getConsentFlowUserGeography, getCountryCode,
 *   getPurposeConsentStatus, getSpecialFeatureOptInStatus,
 *   getTcfVendorConsentStatus, hasSupportedCmp, hasUserConsent,
 *   isMuted, isSuccessfullyInitialized, isTablet, isUserConsentSet,
 *   setAdReviewCreativeIdListener, setExtraParameter, setMuted,
 *   showCmpForExistingUser, showCmpForExistingUserWithCallback,
 *   showMediationDebugger, trackEvent
 *
 * @property context Android context for AppLovin utility calls
 * @property applovinSdkProvider Lazy provider for the AppLovinSdk instance
 * @property mediationInfo Current mediation type for guard checks
 * @property activityProvider Provides an Activity context for CMP dialog presentation
 * @property reviewReporter Optional reporter for Ad Review creative ID callbacks
 */
internal class ApplovinFunctions(
  private val context: Context,
  private val applovinSdkProvider: () -> AppLovinSdk,
  private val mediationInfo: GarsavanMediationInfo,
  private val activityProvider: () -> Activity? = {
    DependencyContainer.currentActivityProvider?.invoke()
  },
  private val reviewReporter: AppLovinAdReviewReporter? = null,
) : GarsavanApplovinFunctions {

  companion object {}

  override fun getAdaptiveBannerHeight(widthDp: Double): Double {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getAdaptiveBannerHeight: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return 0.0
    }
    // The width is truncated, not rounded, before the SDK call: 320.9 dp becomes 320. The integer
    // height of the returned size is then widened back to Double.
    return MaxAdFormat.BANNER.getAdaptiveSize(widthDp.toInt(), context).height.toDouble()
  }

  override fun getAdditionalConsentStatus(atpId: Int): Boolean? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getAdditionalConsentStatus: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    // Any Throwable from the privacy lookup is logged and turned into null. A null result
    // therefore looks the same whether the mediation type was wrong or the SDK call failed.
    return try {
      AppLovinPrivacySettings.getAdditionalConsentStatus(atpId)
    } catch (t: Throwable) {
      GarsavanLogger.error(
        "ApplovinFunctions",
        "getAdditionalConsentStatus threw: ${t.message}",
        t,
      )
      null
    }
  }

  // WARNING level still lets callers compile. The Suppress below only silences the warning for
  // this body's own use of the deprecated consentDialogState.
  @Deprecated(
    message = "Deprecated by ALSdk",
    level = DeprecationLevel.WARNING,
  )
  @Suppress("DEPRECATION")
  override fun getConsentDialogState(): AppLovinSdkConfiguration.ConsentDialogState? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getConsentDialogState: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    // There is no try/catch here, so an exception from the provider or from configuration access
    // propagates to the caller, unlike the privacy-status getters.
    return applovinSdkProvider().configuration.consentDialogState
  }

  override fun getConsentFlowUserGeography(): AppLovinSdkConfiguration.ConsentFlowUserGeography? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getConsentFlowUserGeography: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    // Same unguarded path as getConsentDialogState: a null result may mean either a wrong
    // mediation type or a null geography from the configuration.
    return applovinSdkProvider().configuration.consentFlowUserGeography
  }

  override fun getCountryCode(): String? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getCountryCode: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    return applovinSdkProvider().configuration.countryCode
  }

  override fun getPurposeConsentStatus(purposeId: Int): Boolean? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getPurposeConsentStatus: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    // purposeId is passed through unchecked. The catch-all below gives the same null-on-failure
    // behaviour as getAdditionalConsentStatus.
    return try {
      AppLovinPrivacySettings.getPurposeConsentStatus(purposeId)
    } catch (t: Throwable) {
      GarsavanLogger.error(
        "ApplovinFunctions",
        "getPurposeConsentStatus threw: ${t.message}",
        t,
      )
      null
    }
  }

  override fun getSpecialFeatureOptInStatus(specialFeatureId: Int): Boolean? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getSpecialFeatureOptInStatus: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    return try {
      AppLovinPrivacySettings.getSpecialFeatureOptInStatus(specialFeatureId)
    } catch (t: Throwable) {
      GarsavanLogger.error(
        "ApplovinFunctions",
        "getSpecialFeatureOptInStatus threw: ${t.message}",
        t,
      )
      null
    }
  }

  override fun getTcfVendorConsentStatus(vendorId: Int): Boolean? {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call getTcfVendorConsentStatus: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return null
    }
    return try {
      AppLovinPrivacySettings.getTcfVendorConsentStatus(vendorId)
    } catch (t: Throwable) {
      GarsavanLogger.error(
        "ApplovinFunctions",
        "getTcfVendorConsentStatus threw: ${t.message}",
        t,
      )
      null
    }
  }

  override fun hasSupportedCmp(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call hasSupportedCmp: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      // False for a wrong mediation type reads the same as "no supported CMP", so a false result
      // alone does not show that the SDK was asked.
      return false
    }
    return try {
      applovinSdkProvider().cmpService.hasSupportedCmp()
    } catch (t: Throwable) {
      // Failures from the provider or the CMP service are also mapped to false rather than thrown.
      GarsavanLogger.error("ApplovinFunctions", "hasSupportedCmp threw: ${t.message}", t)
      false
    }
  }

  override fun hasUserConsent(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call hasUserConsent: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return false
    }
    // Uses the stored context, so no Activity is needed. Unlike hasSupportedCmp, nothing is caught
    // here.
    return AppLovinPrivacySettings.hasUserConsent(context)
  }

  override fun isMuted(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call isMuted: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return false
    }
    // Reads the property that setMuted writes. A value set through setMuted is read back only if
    // applovinSdkProvider returns the same SDK instance both times.
    return applovinSdkProvider().settings.isMuted
  }

  override fun isSuccessfullyInitialized(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call isSuccessfullyInitialized: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return false
    }
    // False is also returned for a non-MAX mediation type, so false does not by itself mean that
    // SDK initialization failed.
    return applovinSdkProvider().isInitialized
  }

  override fun isTablet(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call isTablet: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return false
    }
    return AppLovinSdkUtils.isTablet(context)
  }

  override fun isUserConsentSet(): Boolean {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call isUserConsentSet: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return false
    }
    return AppLovinPrivacySettings.isUserConsentSet(context)
  }

  override fun setAdReviewCreativeIdListener(listener: ((String, GarsavanAd) -> Unit)?) {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call setAdReviewCreativeIdListener: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // With no reviewReporter supplied (the default), the listener is dropped without any log. A
    // null listener is forwarded unchanged.
    reviewReporter?.listener = listener
  }

  override fun setExtraParameter(key: String, value: String?) {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call setExtraParameter: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // key and value go straight to the SDK settings with no validation, and a null value is
    // forwarded as is.
    applovinSdkProvider().settings.setExtraParameter(key, value)
  }

  override fun setMuted(value: Boolean) {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call setMuted: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // Writes to whatever instance the provider returns now, so the setting applies only to that
    // SDK instance.
    applovinSdkProvider().settings.isMuted = value
  }

  override fun showCmpForExistingUser() {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call showCmpForExistingUser: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // The default activityProvider reads DependencyContainer.currentActivityProvider on every
    // call, so a provider set after construction is picked up. Its Activity takes priority. The
    // stored context is used only if it is itself an Activity, so an application context never
    // qualifies.
    val activity = activityProvider() ?: context as? Activity
    if (activity == null) {
      logPreconditionFailure(
        "showCmpForExistingUser requires an Activity. " +
          "Set currentActivityProvider on DependencyContainer.",
      )
      return
    }
    // The completion callback is empty, so the dialog's outcome is discarded. There is also no
    // try/catch, so exceptions from the CMP service reach the caller.
    // showCmpForExistingUserWithCallback is the variant that reports a result.
    applovinSdkProvider().cmpService.showCmpForExistingUser(activity) { }
  }

  override fun showCmpForExistingUserWithCallback(onComplete: (String?) -> Unit) {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call showCmpForExistingUserWithCallback: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // Same Activity resolution as showCmpForExistingUser, with the provider first and the context
    // second.
    val activity = activityProvider() ?: context as? Activity
    if (activity == null) {
      logPreconditionFailure(
        "showCmpForExistingUserWithCallback requires an Activity. " +
          "Set currentActivityProvider on DependencyContainer.",
      )
      return
    }
    try {
      // onComplete receives null when the SDK reports no error, and the error's message otherwise.
      // The SDK decides when this lambda runs, which may be after this method has returned.
      applovinSdkProvider().cmpService.showCmpForExistingUser(activity) { error ->
        onComplete(error?.message)
      }
    } catch (t: Throwable) {
      GarsavanLogger.error(
        "ApplovinFunctions",
        "showCmpForExistingUserWithCallback threw: ${t.message}",
        t,
      )
      // A throw from the SDK call still ends in onComplete, so the caller gets a callback even
      // then. A Throwable with a null message is reported as null, the same value as success.
      onComplete(t.message)
    }
  }

  override fun showMediationDebugger() {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call showMediationDebugger: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // Uses the provided SDK instance directly, with no Activity lookup and no catch.
    applovinSdkProvider().showMediationDebugger()
  }

  override fun trackEvent(event: String, parameters: Map<String, String>?) {
    if (mediationInfo.mediationType != GarsavanMediationType.MAX) {
      logWrongMediationType(
        "Cannot call trackEvent: MediationType is ${mediationInfo.mediationType}, expected ${GarsavanMediationType.MAX}",
      )
      return
    }
    // A null parameter map is sent as an empty one.
    if (event.isNotEmpty()) {
      applovinSdkProvider().eventService.trackEvent(event, parameters ?: emptyMap())
    } else {
      logPreconditionFailure("Cannot call trackEvent: event name is empty")
    }
  }
}

/*
 * Exposes the Garsavan SDK to Unity's Android player as static JVM methods on one object, each a
 * thin forwarder that turns JNI-friendly arguments (strings, numbers, JSON text) into SDK calls.
 * Initialization parses the init, mediation and CMP JSON first, and only then calls
 * GarsavanSdk.initialize with the application context of UnityPlayer.currentActivity. Analytics,
 * full-screen ads, privacy and MAX-level consent queries go straight to GarsavanSdk,
 * GarsavanSdk.Ads.max or GarsavanAds. Banner and MREC calls go to two lazily built UnityBanners
 * managers keyed by ad unit ID. Most entry points are @Synchronized, and each private JSON helper
 * decides for itself whether bad input throws, is logged, or yields null.
 */
package com.garsavan.unity_bridge

import com.applovin.sdk.AppLovinSdkConfiguration
import com.garsavan.GarsavanInitCallback
import com.garsavan.GarsavanInitConfig
import com.garsavan.GarsavanSdk
import com.garsavan.ads.CallbackDelivery
import com.garsavan.ads.GarsavanAdConfig
import com.garsavan.ads.GarsavanAds
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.ads.GarsavanAdsShowCmpCallback
import com.garsavan.ads.GarsavanMediationInfo
import com.garsavan.ads.mediation.GarsavanApplovinFunctions
import com.garsavan.ads.mediation.GarsavanCmpFlowSettings
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.util.GarsavanLogger
import com.garsavan.unity_bridge.internal.UnityBanners
import com.unity3d.player.UnityPlayer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import kotlin.jvm.JvmStatic
import kotlin.jvm.Synchronized

/**
 * UnityBridge - 原生 Android Unity 集成接口（單例）。
 * 直接使用此類來初始化 Garsavan SDK、載入廣告，以及從原生程式碼進行廣告顯示。
 * 提供靜態方法，可從 Java/Kotlin 直接呼叫。
 */
@Suppress("unused")
object UnityBridge {
    /**
     * Tag passed to every GarsavanLogger call in this object.
     */
    private const val TAG = "UnityBridge"

    /**
     * Re-read from UnityPlayer.currentActivity on every access, so each call sees the activity
     * Unity holds at that moment; only the banner managers keep the one from their first use.
     */
    private val activity
        get() = UnityPlayer.currentActivity

    /** 回傳 native SDK 版本。 */
    @JvmStatic
    fun getNativeSdkVersion(): String = "2.5.1"

    /** 初始化 Garsavan SDK（可選 CMP 流程與完成回呼）。 */
    @Synchronized
    @JvmStatic
    fun initializeWithUnitySdkVersion(
        initConfigJson: String,
        mediationInfoJson: String?,
        callback: GarsavanInitCallback,
        cmpFlowSettingsJson: String?,
        onCmpFlowComplete: GarsavanAdsShowCmpCallback?,
        unitySdkVersion: String?
    ) {
        // CMP settings are parsed first; this parser logs its failures and returns null, so bad
        // CMP JSON only drops the flow instead of aborting init the way bad init JSON does.
        val cmpFlowSettings = parseCmpFlowSettings(cmpFlowSettingsJson)
        // Throws on bad input, which ends this call before the log line or initialization.
        val initConfig = parseInitConfig(initConfigJson)
        // A null string skips parsing and means analytics-only mode; an empty string, a missing
        // type or a missing key also gives null, but malformed JSON or an unknown type name
        // throws.
        val mediationInfo = mediationInfoJson?.let { parseMediationInfo(it) }
        // Blank or whitespace-only text counts as absent, so the log shows n/a and initialize
        // receives null.
        val unityVersion = unitySdkVersion?.takeIf { it.isNotBlank() }
        // The log reports analytics-only whenever mediationInfo ended up null, whether the caller
        // passed null or the JSON parsed to null.
        GarsavanLogger.info(
            tag = TAG,
            msg = "initializeWithUnitySdkVersion: ${initConfig.appId} " +
                    "(analytics-only: ${mediationInfo == null}, cmp=${cmpFlowSettings != null}, " +
                    "unity=${unityVersion ?: "n/a"})",
        )
        // The provider is a lambda, so each time it is invoked it reads
        // UnityPlayer.currentActivity again and follows activity changes after init.
        DependencyContainer.currentActivityProvider = { activity }
        // Passes the application context, not the activity; the Java-style CMP callback is adapted
        // to a Kotlin function type, and a null callback stays null.
        GarsavanSdk.initialize(
            context = activity.applicationContext,
            initConfig = initConfig,
            mediationInfo = mediationInfo,
            callback = callback,
            cmpFlowSettings = cmpFlowSettings,
            onCmpFlowComplete = onCmpFlowComplete?.let { cmpCallback ->
                { error: String? -> cmpCallback.onComplete(error) }
            },
            unitySdkVersion = unityVersion
        )
    }

    // ====================== Analytics ======================

    @Synchronized
    @JvmStatic
    fun trackEvent(eventName: String, parametersJson: String?) {
        // Any exception from the SDK call is logged instead of being thrown back to Unity;
        // parameter parsing never fails here, because parseStringMap already turns its own
        // failures into null.
        runCatching {
            // Null, blank or unparseable parameter JSON is sent as a null map, not an empty one.
            GarsavanSdk.Ads.max.trackEvent(eventName, parseStringMap(parametersJson))
        }.onFailure { t ->
            GarsavanLogger.error(
                tag = TAG,
                msg = "trackEvent failed: ${t.message}",
                exception = t,
            )
        }
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        GarsavanLogger.enableLogs = enabled
    }

    /**
     * Analytics forwarders pass payload JSON through as the raw string, unlike trackEvent, whose
     * parameters are parsed here first.
     */
    @Synchronized
    @JvmStatic
    fun logSessionStartEvent(customPayloadJson: String?) {
        GarsavanSdk.Analytics.logSessionStartEvent(customPayloadJson)
    }

    /**
     * The attributes parameter is a non-null Kotlin String, so a null from Java fails Kotlin's
     * parameter check before GarsavanSdk is reached.
     */
    @Synchronized
    @JvmStatic
    fun logPartialStateUpdateEvent(userStateAttributesJson: String) {
        GarsavanSdk.Analytics.logPartialStateUpdateEvent(userStateAttributesJson)
    }

    @Synchronized
    @JvmStatic
    fun logFullStateUpdateEvent(userStateAttributesJson: String) {
        GarsavanSdk.Analytics.logFullStateUpdateEvent(userStateAttributesJson)
    }

    /**
     * Arguments are forwarded in the same order; placement and the payload may be null, while
     * value, type, mediator and source must be present.
     */
    @Synchronized
    @JvmStatic
    fun logImpressionEvent(
        value: Double,
        type: String,
        mediator: String,
        source: String,
        placement: String?,
        customPayloadJson: String?
    ) {
        GarsavanSdk.Analytics.logImpressionEvent(value, type, mediator, source, placement, customPayloadJson)
    }

    @Synchronized
    @JvmStatic
    fun logPurchaseEvent(
        productId: String,
        currencyCode: String,
        totalAmount: Double,
        status: String,
        errorCode: String?,
        referenceId: String?,
        customPayloadJson: String?
    ) {
        // errorCode and referenceId are nullable and pass through unchanged, as does totalAmount.
        GarsavanSdk.Analytics.logPurchaseEvent(
            productId,
            currencyCode,
            totalAmount,
            status,
            errorCode,
            referenceId,
            customPayloadJson
        )
    }

    @Synchronized
    @JvmStatic
    fun logInstallEvent(customPayloadJson: String?) {
        GarsavanSdk.Analytics.logInstallEvent(customPayloadJson)
    }

    @Synchronized
    @JvmStatic
    fun logCustomEvent(eventType: String, customPayloadJson: String?) {
        // eventType is required; the payload may be null and is not inspected here.
        GarsavanSdk.Analytics.logCustomEvent(eventType, customPayloadJson)
    }

    @JvmStatic
    fun setDoNotSell(isDoNotSell: Boolean) {
        GarsavanAds.privacySettings.setDoNotSell(isDoNotSell, activity)
    }

    @JvmStatic
    fun setHasUserConsent(isConsent: Boolean) {
        GarsavanAds.privacySettings.setHasUserConsent(isConsent, activity)
    }

    @JvmStatic
    fun setRevenueCallbackDelivery(mode: String) {
        // mode must equal a CallbackDelivery constant name exactly, case included; any other
        // string, empty ones among them, is logged as a warning and leaves the current delivery
        // unchanged.
        val delivery = CallbackDelivery.entries.firstOrNull { it.name == mode }
        if (delivery == null) {
            GarsavanLogger.warn(TAG, "Unknown revenue callback delivery mode: $mode")
            return
        }
        GarsavanAds.revenueCallbackDelivery = delivery
    }

    // ====================== ADS ======================

    @JvmStatic
    fun isInterstitialReady(adUnitId: String): Boolean =
        GarsavanSdk.Ads.isInterstitialReady(adUnitId)

    @JvmStatic
    fun isRewardedReady(adUnitId: String): Boolean =
        GarsavanSdk.Ads.isRewardedReady(adUnitId)

    @JvmStatic
    fun showInterstitial(
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    ) {
        // Shows on the activity current at call time; placementId and customData pass through
        // unchanged and may be null.
        GarsavanSdk.Ads.showInterstitial(activity, adUnitId, placementId, customData, callback)
    }

    @JvmStatic
    fun showRewarded(
        adUnitId: String,
        placementId: String?,
        customData: String?,
        callback: GarsavanAdsShowCallback
    ) {
        // Same contract as showInterstitial, for the rewarded format.
        GarsavanSdk.Ads.showRewarded(activity, adUnitId, placementId, customData, callback)
    }

    @Synchronized
    @JvmStatic
    fun loadInterstitial(adUnitId: String, callback: GarsavanAdsLoadCallback) {
        // This overload sends no ad config at all; the bid-floor overload below sends a config or
        // null.
        GarsavanSdk.Ads.loadInterstitial(adUnitId, callback)
    }

    @Synchronized
    @JvmStatic
    fun loadRewarded(adUnitId: String, callback: GarsavanAdsLoadCallback) {
        GarsavanSdk.Ads.loadRewarded(adUnitId, callback)
    }

    @Synchronized
    @JvmStatic
    fun loadInterstitial(adUnitId: String, overrideBidFloor: Double, callback: GarsavanAdsLoadCallback) {
        // A negative floor means no override. For example, -1.0 gives a null config, while 0.0 or
        // 2.5 builds a config with that floor; NaN fails the >= 0 test and also gives null.
        val config = if (overrideBidFloor >= 0) {
            GarsavanAdConfig.Builder().setOverrideBidFloor(overrideBidFloor).build()
        } else null
        GarsavanSdk.Ads.loadInterstitial(adUnitId, config, callback)
    }

    @Synchronized
    @JvmStatic
    fun loadRewarded(adUnitId: String, overrideBidFloor: Double, callback: GarsavanAdsLoadCallback) {
        // Same floor rule as the interstitial overload: 1.25 sets the floor, and -0.5 leaves
        // config null.
        val config = if (overrideBidFloor >= 0) {
            GarsavanAdConfig.Builder().setOverrideBidFloor(overrideBidFloor).build()
        } else null
        GarsavanSdk.Ads.loadRewarded(adUnitId, config, callback)
    }

    @Synchronized
    @JvmStatic
    fun setExtraParameter(key: String, value: String?) {
        // Applies at the MAX level rather than to one ad unit; the per-unit variants below also
        // take adUnitId.
        GarsavanSdk.Ads.max.setExtraParameter(key, value)
    }

    @Synchronized
    @JvmStatic
    fun setInterstitialExtraParameter(adUnitId: String, key: String, value: String?) {
        GarsavanSdk.Ads.setInterstitialExtraParameter(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun setInterstitialLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        // Interstitial and rewarded local extra values are forwarded exactly as given, unlike the
        // banner and MREC versions, which first run strings through parseJsonIfString.
        GarsavanSdk.Ads.setInterstitialLocalExtraParameter(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun setRewardedAdExtraParameter(adUnitId: String, key: String, value: String?) {
        GarsavanSdk.Ads.setRewardedAdExtraParameter(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun setRewardedAdLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        // Value passes through untouched, so a JSON string stays a plain String here.
        GarsavanSdk.Ads.setRewardedAdLocalExtraParameter(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun isMuted(): Boolean = GarsavanSdk.Ads.max.isMuted()

    @Synchronized
    @JvmStatic
    fun setMuted(value: Boolean) {
        GarsavanSdk.Ads.max.setMuted(value)
    }

    // ====================== CMP + consent ======================

    @Synchronized
    @JvmStatic
    fun showCmpForExistingUser() {
        GarsavanSdk.Ads.max.showCmpForExistingUser()
    }

    @Synchronized
    @JvmStatic
    fun showCmpForExistingUserWithCallback(callback: GarsavanAdsShowCmpCallback) {
        // Adapts the Java-style callback to the Kotlin lambda the MAX wrapper expects; the error
        // passes on unchanged, null included.
        GarsavanSdk.Ads.max.showCmpForExistingUserWithCallback { error: String? -> callback.onComplete(error) }
    }

    @Synchronized
    @JvmStatic
    fun hasSupportedCmp(): Boolean = GarsavanSdk.Ads.max.hasSupportedCmp()

    /**
     * Returns the AppLovin enum itself, or null, so Unity receives a Java enum object rather than
     * a primitive.
     */
    @Synchronized
    @JvmStatic
    fun getConsentDialogState(): AppLovinSdkConfiguration.ConsentDialogState? =
        GarsavanSdk.Ads.max.getConsentDialogState()

    /**
     * May return null, which reaches Unity as a null string.
     */
    @Synchronized
    @JvmStatic
    fun getCountryCode(): String? = GarsavanSdk.Ads.max.getCountryCode()

    @Synchronized
    @JvmStatic
    fun showMediationDebugger() {
        GarsavanSdk.Ads.max.showMediationDebugger()
    }

    @Synchronized
    @JvmStatic
    fun isSuccessfullyInitialized(): Boolean = GarsavanSdk.Ads.max.isSuccessfullyInitialized()

    @Synchronized
    @JvmStatic
    fun isTablet(): Boolean = GarsavanSdk.Ads.max.isTablet()

    /**
     * Consent lookups map the nullable result through toTriState, so a null status comes back as
     * -1 and callers must read -1 as not known rather than as refused.
     */
    @Synchronized
    @JvmStatic
    fun getAdditionalConsentStatus(atpId: Int): Int =
        GarsavanSdk.Ads.max.getAdditionalConsentStatus(atpId).toTriState()

    @Synchronized
    @JvmStatic
    fun getPurposeConsentStatus(purposeId: Int): Int =
        GarsavanSdk.Ads.max.getPurposeConsentStatus(purposeId).toTriState()

    @Synchronized
    @JvmStatic
    fun getTcfVendorConsentStatus(vendorId: Int): Int =
        GarsavanSdk.Ads.max.getTcfVendorConsentStatus(vendorId).toTriState()

    @Synchronized
    @JvmStatic
    fun getSpecialFeatureOptInStatus(specialFeatureId: Int): Int =
        GarsavanSdk.Ads.max.getSpecialFeatureOptInStatus(specialFeatureId).toTriState()

    /** Boolean? 的三元組編碼（-1 → 未知）以穿越 JNI。 */
    private fun Boolean?.toTriState(): Int = when (this) {
        true -> 1
        false -> 0
        null -> -1
    }

    @Synchronized
    @JvmStatic
    fun setAdReviewCreativeIdListener(listener: UnityAdReviewListener?) {
        // Passing null clears the listener with a null registration.
        if (listener == null) {
            GarsavanSdk.Ads.max.setAdReviewCreativeIdListener(null)
        } else {
            // A new wrapper lambda is registered on each call, not the Unity listener object
            // itself.
            GarsavanSdk.Ads.max.setAdReviewCreativeIdListener { creativeId, ad ->
                listener.onCreativeIdGenerated(creativeId, ad)
            }
        }
    }

    // ====================== 橫幅廣告 ======================

    @Synchronized
    @JvmStatic
    fun createBannerWithPosition(
        adUnitId: String,
        position: String,
        callback: GarsavanAdsAdViewCallback
    ) {
        // The position name is converted to UnityBanners.AdViewPosition before creation, whereas
        // updateBannerPosition hands the raw string to the manager.
        val viewPosition = UnityBanners.AdViewPosition.fromString(position)
        // The first banner call builds bannerManager with the activity current at that moment, and
        // later banner calls keep that instance even if Unity's activity changes.
        bannerManager.createAdView(adUnitId, viewPosition, callback)
    }

    @Synchronized
    @JvmStatic
    fun createBannerWithCoords(
        adUnitId: String,
        xCoordinate: Double,
        yCoordinate: Double,
        callback: GarsavanAdsAdViewCallback
    ) {
        // x and y go unchanged to the coordinate overload of createAdView.
        bannerManager.createAdView(adUnitId, xCoordinate, yCoordinate, callback)
    }

    @Synchronized
    @JvmStatic
    fun updateBannerPosition(adUnitId: String, position: String) {
        // Unlike creation, this update passes the position string without fromString.
        bannerManager.updateAdPosition(adUnitId, position)
    }

    @Synchronized
    @JvmStatic
    fun updateBannerPositionCoordinates(adUnitId: String, xCoordinate: Double, yCoordinate: Double) {
        bannerManager.updateAdPosition(adUnitId, xCoordinate, yCoordinate)
    }

    @Synchronized
    @JvmStatic
    fun showBanner(adUnitId: String) {
        // Each lifecycle call names its view by adUnitId inside bannerManager; MREC views live in
        // mrecManager, so banner calls never reach them.
        bannerManager.show(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun hideBanner(adUnitId: String) {
        bannerManager.hide(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun loadBanner(adUnitId: String) {
        bannerManager.load(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun startBannerAutoRefresh(adUnitId: String) {
        bannerManager.startAutoRefresh(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun stopBannerAutoRefresh(adUnitId: String) {
        bannerManager.stopAutoRefresh(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun destroyBanner(adUnitId: String) {
        bannerManager.destroy(adUnitId)
    }

    /**
     * widthDp is a Double here, while setBannerWidth takes a Float; only the banner manager is
     * asked, never the MREC one.
     */
    @Synchronized
    @JvmStatic
    fun getAdaptiveBannerHeight(widthDp: Double): Double =
        bannerManager.getAdaptiveBannerHeight(widthDp)

    @Synchronized
    @JvmStatic
    fun getBannerLayout(adUnitId: String): String =
        bannerManager.getAdViewLayout(adUnitId)

    @Synchronized
    @JvmStatic
    fun setBannerWidth(adUnitId: String, widthDp: Float) {
        // Width is in dp as a Float.
        bannerManager.setWidth(adUnitId, widthDp)
    }

    @Synchronized
    @JvmStatic
    fun setBannerBackgroundColor(adUnitId: String, hexColorCode: String) {
        // The hex colour text is passed as given.
        bannerManager.setBackgroundColor(adUnitId, hexColorCode)
    }

    @Synchronized
    @JvmStatic
    fun setBannerPlacement(adUnitId: String, placement: String?) {
        bannerManager.setPlacement(adUnitId, placement)
    }

    @Synchronized
    @JvmStatic
    fun setBannerCustomData(adUnitId: String, value: String?) {
        bannerManager.setCustomData(adUnitId, value)
    }

    @Synchronized
    @JvmStatic
    fun setBannerExtraParameter(adUnitId: String, key: String, value: String?) {
        bannerManager.setExtraParameterForKey(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun setBannerLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        // String values go through parseJsonIfString first: text holding a JSON object arrives as
        // a JSONObject, and whitespace-only text arrives as null.
        bannerManager.setLocalExtraParameterForKey(adUnitId, key, parseJsonIfString(value))
    }

    // ====================== MREC 廣告 ======================

    @Synchronized
    @JvmStatic
    fun createMrecWithPosition(
        adUnitId: String,
        position: String,
        callback: GarsavanAdsAdViewCallback
    ) {
        // MREC calls mirror the banner ones but go to mrecManager, built with isMrec = true; the
        // MREC set has no width, colour or adaptive-height methods.
        val viewPosition = UnityBanners.AdViewPosition.fromString(position)
        mrecManager.createAdView(adUnitId, viewPosition, callback)
    }

    @Synchronized
    @JvmStatic
    fun createMrecWithCoords(
        adUnitId: String,
        xCoordinate: Double,
        yCoordinate: Double,
        callback: GarsavanAdsAdViewCallback
    ) {
        mrecManager.createAdView(adUnitId, xCoordinate, yCoordinate, callback)
    }

    @Synchronized
    @JvmStatic
    fun updateMrecPosition(adUnitId: String, position: String) {
        // Like the banner update, this passes the raw position string.
        mrecManager.updateAdPosition(adUnitId, position)
    }

    @Synchronized
    @JvmStatic
    fun updateMrecPositionCoordinates(adUnitId: String, xCoordinate: Double, yCoordinate: Double) {
        mrecManager.updateAdPosition(adUnitId, xCoordinate, yCoordinate)
    }

    @Synchronized
    @JvmStatic
    fun showMrec(adUnitId: String) {
        mrecManager.show(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun hideMrec(adUnitId: String) {
        mrecManager.hide(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun loadMrec(adUnitId: String) {
        // Loads only the MREC registered under this adUnitId in mrecManager.
        mrecManager.load(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun startMrecAutoRefresh(adUnitId: String) {
        mrecManager.startAutoRefresh(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun stopMrecAutoRefresh(adUnitId: String) {
        mrecManager.stopAutoRefresh(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun destroyMrec(adUnitId: String) {
        // Acts on mrecManager alone; a banner with the same ID is untouched.
        mrecManager.destroy(adUnitId)
    }

    @Synchronized
    @JvmStatic
    fun getMrecLayout(adUnitId: String): String =
        mrecManager.getAdViewLayout(adUnitId)

    @Synchronized
    @JvmStatic
    fun setMrecPlacement(adUnitId: String, placement: String?) {
        mrecManager.setPlacement(adUnitId, placement)
    }

    @Synchronized
    @JvmStatic
    fun setMrecCustomData(adUnitId: String, value: String?) {
        mrecManager.setCustomData(adUnitId, value)
    }

    @Synchronized
    @JvmStatic
    fun setMrecExtraParameter(adUnitId: String, key: String, value: String?) {
        mrecManager.setExtraParameterForKey(adUnitId, key, value)
    }

    @Synchronized
    @JvmStatic
    fun setMrecLocalExtraParameter(adUnitId: String, key: String, value: Any?) {
        // Same string-to-JSON conversion as the banner local extra setter.
        mrecManager.setLocalExtraParameterForKey(adUnitId, key, parseJsonIfString(value))
    }

    // ====================== 精簡方法 ======================

    /**
     * 供 local-extra-param 設定方法使用：若值為字串則嘗試以 JSON 解析。
     * 空字串、JSON null 或解析失敗時回傳 null；非字串值原樣回傳。
     */
    private fun parseJsonIfString(raw: Any?): Any? {
        // Non-strings such as Integer or Boolean are returned untouched.
        if (raw !is String) return raw
        val trimmed = raw.trim()
        // Whitespace-only input becomes null here, before the tokenizer sees it.
        if (trimmed.isEmpty()) return null
        return try {
            // nextValue reads only the first value: 42 yields a number and [1,2] a JSONArray, and
            // text after the first complete value is not checked, so 1 2 yields 1.
            val parsed = JSONTokener(trimmed).nextValue()
            // The text null comes back from the tokenizer as JSONObject.NULL, which is mapped to
            // Kotlin null here.
            if (parsed == JSONObject.NULL) null else parsed
        } catch (_: JSONException) {
            // Malformed text such as a lone { is absorbed, and the key is set to null instead of
            // an exception reaching Unity.
            null
        }
    }

    /** 解析 JSON 中的 GarsavanInitConfig（apiKey、appId、userId）；缺少必要欄位時拋出例外。 */
    private fun parseInitConfig(json: String): GarsavanInitConfig {
        // Every failure here propagates out of initializeWithUnitySdkVersion before
        // GarsavanSdk.initialize runs, so the init callback is not called. This covers an empty
        // string, malformed JSON, a non-object root, or a missing apiKey or appId.
        require(json.isNotEmpty()) { "initConfigJson cannot be empty" }
        // Whitespace-only input passes the isNotEmpty check and then fails here in the parser.
        val obj = Json.parseToJsonElement(json).jsonObject
        // apiKey is checked before appId, so when both are missing the error names apiKey.
        val apiKey = obj["apiKey"]?.jsonPrimitive?.content
            ?: error("apiKey is required in initConfigJson")
        val appId = obj["appId"]?.jsonPrimitive?.content
            ?: error("appId is required in initConfigJson")
        // Each field value is read as primitive content, so a number such as 123 becomes
        // "123". For userId, a JSON null yields Kotlin null, the same as an absent key. An
        // object or array value makes jsonPrimitive throw.
        val userId = obj["userId"]?.jsonPrimitive?.contentOrNull
        return GarsavanInitConfig(
            apiKey = apiKey,
            appId = appId,
            userId = userId
        )
    }

    /**
     * 解析 JSON 中的 GarsavanCmpFlowSettings。解析失敗時記錄錯誤並回傳 null；
     * 無法識別的 debugUserGeography 視為 null。
     */
    private fun parseCmpFlowSettings(json: String?): GarsavanCmpFlowSettings? {
        // Null and empty both mean no CMP settings; whitespace-only text reaches the parser,
        // fails, and is logged before null is returned.
        if (json.isNullOrEmpty()) return null
        return runCatching {
            val obj = Json.parseToJsonElement(json).jsonObject
            // The name is upper-cased before lookup, so a lowercase spelling matches its constant,
            // and a name with no matching constant becomes null without failing the whole parse.
            val debugGeo = obj["debugUserGeography"]?.jsonPrimitive?.content
                ?.uppercase()
                ?.let {
                    // This inner runCatching keeps an unknown geography name away from the outer
                    // handler, so it is not logged as an error.
                    runCatching {
                        AppLovinSdkConfiguration.ConsentFlowUserGeography.valueOf(it)
                    }.getOrNull()
                }
            // toBooleanStrictOrNull accepts only lowercase true or false, so True or 1 become null
            // and then false; an absent key is also false.
            val enabled = obj["enabled"]?.jsonPrimitive?.content?.toBooleanStrictOrNull() ?: false

            // The terms alert flag follows the same strict rule, and URI values pass as their raw
            // text with no format check.
            GarsavanCmpFlowSettings(
                enabled = enabled,
                showTermsAndPrivacyPolicyAlertInGdpr = obj["showTermsAndPrivacyPolicyAlertInGdpr"]?.jsonPrimitive?.content?.toBooleanStrictOrNull()
                    ?: false,
                privacyPolicyUri = obj["privacyPolicyUri"]?.jsonPrimitive?.content,
                termsOfServiceUri = obj["termsOfServiceUri"]?.jsonPrimitive?.content,
                debugUserGeography = debugGeo,
            )
        }.onFailure {
            // Any failure inside the block (malformed JSON, a non-object root, or an object where
            // a primitive is expected) is logged here, and the whole settings object becomes null.
            GarsavanLogger.error(
                tag = TAG,
                msg = "Failed to parse cmpFlowSettings JSON: ${it.message}",
                exception = it,
            )
        }.getOrNull()
    }

    /** 解析 JSON 中的 GarsavanMediationInfo（僅限分析：空字串或缺少欄位 → null）。 */
    private fun parseMediationInfo(json: String): GarsavanMediationInfo? {
        // Empty input gives the same null mediationInfo as passing no string at all.
        if (json.isEmpty()) return null
        val obj = Json.parseToJsonElement(json).jsonObject
        // A missing mediationType returns null before key is examined.
        val typeStr = obj["mediationType"]?.jsonPrimitive?.content ?: return null
        // valueOf matches exact, case-sensitive constant names and throws IllegalArgumentException
        // otherwise; nothing here catches it, so it leaves initializeWithUnitySdkVersion before
        // GarsavanSdk.initialize runs, even when key is also missing.
        val type = GarsavanMediationInfo.GarsavanMediationType.valueOf(typeStr)
        // A missing key also yields null, which drops an already valid type.
        val key = obj["key"]?.jsonPrimitive?.content ?: return null

        // 為任意 [key: value] 附加資訊解析選用的平面 JSON 物件。
        val extra = obj["extraInformation"]?.jsonObject?.mapValues { (_, v) ->
            v.jsonPrimitive.content
        } ?: emptyMap()
        // By this point extraInformation holds only strings; a nested object or array inside it,
        // or a non-object extraInformation, would have thrown in the mapping above.
        return GarsavanMediationInfo(
            mediationType = type,
            key = key,
            extraInformation = extra
        )
    }

    /** 解析 [GarsavanApplovinFunctions] 介面的機制門面。 */
    object Mediation {
        /** MAX 層介面。 */
        @JvmStatic
        val Max: GarsavanApplovinFunctions by lazy { GarsavanSdk.Ads.max }
    }

    /** 解析選用的 JSON Map<String, String> → Kotlin Map，使用於 trackEvent 參數物件。 */
    private fun parseStringMap(json: String?): Map<String, String>? {
        // Blank text returns null just as null does, so whitespace-only parameters are never
        // parsed.
        if (json.isNullOrBlank()) return null
        return runCatching {
            // A non-object root such as [1] throws from jsonObject and is logged as a parse
            // failure.
            val obj = Json.parseToJsonElement(json).jsonObject
            // JSON nulls are dropped, primitives keep their content, and objects or arrays become
            // their JSON text; for example, {"a":1,"b":null,"c":[2]} gives a to 1 and c to [2].
            obj.mapNotNull { (keyName, value) ->
                when (value) {
                    is JsonNull -> null
                    is JsonPrimitive -> keyName to value.content
                    else -> keyName to value.toString()
                }
            }.toMap()
        }.onFailure { t ->
            GarsavanLogger.error(
                tag = TAG,
                msg = "Failed to parse trackEvent parameters JSON: ${t.message}",
                exception = t,
            )
        }.getOrNull()
    }

    // ====================== 橫幅/MREC 經理人 ======================

    private val bannerManager by lazy { UnityBanners(activity = activity!!, isMrec = false) }
    /**
     * Built on the first MREC call with isMrec = true and the activity current then; banner and
     * MREC calls never touch each other's manager.
     */
    private val mrecManager by lazy { UnityBanners(activity = activity!!, isMrec = true) }
}

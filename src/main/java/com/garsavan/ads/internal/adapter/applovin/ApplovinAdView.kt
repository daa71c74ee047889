/*
 * Wraps an AppLovin MAX banner or MREC view behind GarsavanAdView. Setters record custom data, extra
 * parameters and placement, and load() builds a fresh MaxAdView, replays that state onto it,
 * attaches a per-load listener and the optional review reporter, adds it as a child and loads it.
 * The listener records load, click and failure events through AdViewEventTracker and posts the app
 * callbacks through a handler made at load time. A consent snapshot is captured after loadAd() and
 * after each load result, so every result is stamped with the consent state from before it.
 */
package com.garsavan.ads.internal.adapter.applovin

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.annotation.VisibleForTesting
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxAdViewConfiguration
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.internal.AdViewEventTracker
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.internal.coroutines.DispatcherProvider
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
internal class ApplovinAdView(
    context: Context,
    private val adUnitId: String,
    private val adFormat: GarsavanAdFormatType,
    private val isAdaptive: Boolean,
    private val eventTracker: AdViewEventTracker,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val consentSnapshotProvider: () -> ConsentSnapshot = { ConsentSnapshot() },
    // Reports AppLovin ad review creative ids; null disables reporting.
    private val reviewReporter: AppLovinAdReviewReporter? = null,
    private val applovinAdViewProvider: (String, Any?) -> MaxAdView = { unitId, _ ->
        MaxAdView(
            unitId,
            if (adFormat == GarsavanAdFormatType.MREC) MaxAdFormat.MREC else MaxAdFormat.BANNER,
            context,
        )
    },
    // Builds a MaxAdViewConfiguration for an exact adaptive width; returns null when the
    // runtime SDK does not support it.
    private val adaptiveWidthConfigBuilder: (Int) -> Any? = { buildAdaptiveWidthConfig(it) },
) : GarsavanAdView(context) {
    // load(), destroy(), the refresh calls and every setter except setPlacement do their work
    // inside launches on this scope, not on the caller's thread.
    private val scope = CoroutineScope(DispatcherProvider().main)

    // Used only as the prefix of failure reasons; for example, an MREC load failure reads "MREC ad
    // load failed: <message>".
    private val formatLabel: String = if (adFormat == GarsavanAdFormatType.MREC) "MREC" else "Banner"

    // Kept so that every load() replays them onto its new view; null values are stored and passed
    // on as they are.
    private val extraParameters = mutableMapOf<String, String?>()

    // Replayed only by load(): a change is not pushed to a view that already exists, so it applies
    // from the next load(). A null value removes the key.
    private val localExtraParameters = mutableMapOf<String, Any?>()

    @VisibleForTesting
    var maxAdView: MaxAdView? = null

    @Volatile
    private var callback: GarsavanAdsAdViewCallback? = null

    @Volatile
    private var placement: String? = null

    // Not volatile: it is only read and written inside launches on scope.
    private var customData: String? = null

    // Consent state stamped on the next load result; refreshed after each load result.
    @Volatile
    private var consentSnapshot: ConsentSnapshot = ConsentSnapshot()

    // Consent snapshot stamped on the current fill's load success.
    @Volatile
    private var loadSuccessConsentSnapshot: ConsentSnapshot = ConsentSnapshot()

    // Adaptive banner width in dp; null means the default anchored adaptive width.
    @Volatile
    private var adaptiveWidthOverride: Int? = null

    override fun setAdaptiveWidthOverride(widthDp: Int?) {
        // Zero and negative widths become null, so setAdaptiveWidthOverride(0) falls back to the
        // default width just like null; the value is used at the next load().
        adaptiveWidthOverride = widthDp?.takeIf { it > 0 }
    }

    private fun createMaxAdView(adUnitId: String): MaxAdView {
        // The width override only applies to adaptive banners.
        val widthDp = adaptiveWidthOverride?.takeIf { adFormat == GarsavanAdFormatType.BANNER && isAdaptive }
        var adaptiveConfig: Any? = null
        if (widthDp != null) {
            adaptiveConfig = adaptiveWidthConfigBuilder(widthDp)
            if (adaptiveConfig == null) {
                GarsavanLogger.warn(
                    "ApplovinAdView",
                    "Adaptive banner width override ($widthDp dp) ignored: requires AppLovin MAX 13.2.0+ at runtime. " +
                        "Falling back to the default anchored adaptive width.",
                )
            }
        }
        val adView = applovinAdViewProvider(adUnitId, adaptiveConfig)
        // adaptive_banner is set only when no exact-width config was built, so an explicit width
        // is never mixed with it; MREC views never get this parameter.
        if (adFormat == GarsavanAdFormatType.BANNER && adaptiveConfig == null) {
            adView.setExtraParameter("adaptive_banner", if (isAdaptive) "true" else "false")
        }
        return adView
    }

    override fun load() {
        // Every callback from this load's listener is posted through this handler.
        val handler = AndroidHandler.createHandler()
        scope.launch {
            val adView = createMaxAdView(adUnitId)
            // Custom data, extra parameters and placement stored before this launch runs are
            // replayed onto the new view.
            if (customData != null) {
                adView.setCustomData(customData)
            }

            extraParameters.forEach { (key, value) ->
                adView.setExtraParameter(key, value)
            }

            localExtraParameters.forEach { (key, value) ->
                adView.setLocalExtraParameter(key, value)
            }

            placement?.let { placement ->
                adView.setPlacement(placement)
            }

            // A new listener per load, so its displayed flag and requested ad unit id belong to
            // this view only.
            adView.setListener(createAdListener(adUnitId, handler))
            reviewReporter?.let { reporter ->
                adView.setAdReviewListener { creativeId, ad ->
                    reporter.report(creativeId, ad.toGarsavanAdInternal(adUnitId, adUnitId))
                }
            }
            // Publish the view before loadAd(): a callback that fires synchronously inside
            // loadAd() must already see it.
            maxAdView?.let {
                removeView(it)
                it.destroy()
            }
            maxAdView = adView
            addView(adView)
            adView.loadAd()
            // Captured only after loadAd() returns, so a result delivered synchronously inside
            // loadAd() is stamped with the previous snapshot.
            consentSnapshot = consentSnapshotProvider()
        }
    }

    override fun setListener(callback: GarsavanAdsAdViewCallback) {
        scope.launch {
            // Assigned in a launch, so it takes effect after launches already queued on scope.
            this@ApplovinAdView.callback = callback
        }
    }

    override fun setCustomData(value: String?) {
        scope.launch {
            this@ApplovinAdView.customData = value
            // Also applied to the live view, not only stored for the next load().
            maxAdView?.setCustomData(value)
        }
    }

    override fun setExtraParameterForKey(key: String, value: String?) {
        scope.launch {
            extraParameters[key] = value
            maxAdView?.setExtraParameter(key, value)
        }
    }

    override fun setLocalExtraParameterForKey(key: String, value: Any?) {
        scope.launch {
            if (value == null) {
                localExtraParameters.remove(key)
            } else {
                localExtraParameters[key] = value
            }
        }
    }

    override fun setPlacement(placement: String?) {
        // Not launched: the value is seen by any load() whose launch runs after this call.
        this.placement = placement
    }

    override fun destroy() {
        scope.launch {
            // Removes the view from this layout before destroying it; a later load() builds a new
            // one.
            maxAdView?.let {
                removeView(it)
                it.destroy()
                maxAdView = null
            }
        }
    }

    override fun startAutoRefresh() {
        scope.launch {
            // Does nothing when no view exists yet or after destroy().
            maxAdView?.startAutoRefresh()
        }
    }

    override fun stopAutoRefresh() {
        scope.launch {
            maxAdView?.stopAutoRefresh()
        }
    }

    private fun createAdListener(requestAdUnitId: String, handler: Handler): MaxAdViewAdListener =
        object : MaxAdViewAdListener {
            // AppLovin may fire onAdDisplayed twice for one fill; tracks whether the current fill
            // has already been displayed. onAdLoaded starts a new fill and resets it.
            @Volatile
            private var displayed: Boolean = false

            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }

            override fun onAdLoaded(ad: MaxAd) {
                // A new fill is now current; allow exactly one onAdDisplayed for it.
                displayed = false

                // Both ids are the ad unit id this listener was created with.
                val garsavanAd = ad.toGarsavanAdInternal(requestAdUnitId, requestAdUnitId)
                // Fix this fill's snapshot before the live one is refreshed.
                val snapshot = consentSnapshot
                loadSuccessConsentSnapshot = snapshot
                eventTracker.trackLoadSuccess(garsavanAd, snapshot)

                // Later results are stamped with the consent state in effect after this load.
                consentSnapshot = consentSnapshotProvider()

                // The tracker is called before the callback is posted, so the event is recorded
                // even when no callback is set.
                handler.post {
                    callback?.onAdLoaded(this@ApplovinAdView, garsavanAd)
                }
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // Ignore a second onAdDisplayed for the same fill.
                if (displayed) {
                    GarsavanLogger.debug(
                        "ApplovinAdView",
                        "Duplicate onAdDisplayed for the current fill ignored " +
                            "(known AppLovin double-fire, MET-12675): $adUnitId " +
                            "(${adFormat.name})",
                    )
                    return
                }
                displayed = true
                GarsavanLogger.debug(
                    "ApplovinAdView",
                    "onAdDisplayed: first for the current fill ($adUnitId)",
                )
                val garsavanAd = ad.toGarsavanAdInternal(requestAdUnitId, requestAdUnitId)
                // Revenue is tracked with the consent state of the load that served this ad.
                eventTracker.trackRevenue(garsavanAd, loadSuccessConsentSnapshot)
                handler.post {
                    callback?.onAdShown(this@ApplovinAdView, garsavanAd)
                }
            }

            override fun onAdHidden(ad: MaxAd) {
                // The displayed flag is kept: only onAdLoaded starts a new fill.
            }

            override fun onAdClicked(ad: MaxAd) {
                val garsavanAd = ad.toGarsavanAdInternal(requestAdUnitId, requestAdUnitId)
                // Clicks are tracked without a consent snapshot.
                eventTracker.trackClicked(garsavanAd)
                handler.post {
                    callback?.onAdClicked(this@ApplovinAdView, garsavanAd)
                }
            }

            // The adUnitId parameter shadows the class property; the tracker gets both the id MAX
            // reports and the requested id.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                val reason = "$formatLabel ad load failed: ${error.message}"
                // Uses the snapshot from before this failure; it is refreshed just after.
                eventTracker.trackLoadFailed(
                    adUnitId,
                    requestAdUnitId,
                    reason,
                    consentSnapshot,
                    error.requestLatencyMillis,
                )

                // Stamp the next load result with the current consent state.
                consentSnapshot = consentSnapshotProvider()

                handler.post {
                    callback?.onAdLoadFailed(this@ApplovinAdView, reason, error.toGarsavanAdError(adUnitId))
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                val garsavanAd = ad.toGarsavanAdInternal(requestAdUnitId, requestAdUnitId)
                val reason = "$formatLabel ad display failed: ${error.message}"
                // Display failures are only tracked; no app callback is posted for them.
                eventTracker.trackDisplayFailed(garsavanAd, reason)
            }
        }

    companion object {
        // Builds an ANCHORED MaxAdViewConfiguration with the given width through reflection;
        // returns null when any step fails.
        @VisibleForTesting
        internal fun buildAdaptiveWidthConfig(widthDp: Int): Any? = runCatching {
            // Every lookup by name throws if the runtime SDK lacks that method or enum constant;
            // runCatching turns this into null, and createMaxAdView then logs a warning and uses
            // the default width.
            val adaptiveType = MaxAdViewConfiguration.AdaptiveType::class.java
                .getMethod("valueOf", String::class.java)
                .invoke(null, "ANCHORED")
            val builder = MaxAdViewConfiguration::class.java.getMethod("builder").invoke(null)
            MaxAdViewConfiguration.Builder::class.java
                .getMethod("setAdaptiveType", MaxAdViewConfiguration.AdaptiveType::class.java)
                .invoke(builder, adaptiveType)
            MaxAdViewConfiguration.Builder::class.java
                .getMethod("setAdaptiveWidth", Int::class.javaPrimitiveType)
                .invoke(builder, widthDp)
            // The setters' return values are ignored. build() on the same builder instance is the
            // block's last expression, so the built configuration is the result.
            MaxAdViewConfiguration.Builder::class.java.getMethod("build").invoke(builder)
        }.getOrNull()
    }
}

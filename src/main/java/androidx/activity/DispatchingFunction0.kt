/*
 * Acts as a zero-argument function whose body is picked by kind, casting target to the type that
 * branch expects, so pairing a kind with the wrong target throws ClassCastException. Kinds 0, 2,
 * 3, 10, 12 and 13 hold their own logic, and kind 1 returns target unchanged. Kinds 4 and 7 expose
 * a flow read-only, and every other kind passes target to a static helper and returns its result.
 */
package androidx.activity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.garsavan.GarsavanInitConfig
import com.garsavan.ads.internal.adapter.applovin.ApplovinInitializer
import com.garsavan.ads.internal.adapter.applovin.ApplovinInterstitialAd
import com.garsavan.ads.internal.adapter.applovin.ApplovinRewardedAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInitializer
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayInterstitialAd
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayRewardedAd
import com.garsavan.internal.backend.EventsApiClient
import com.garsavan.internal.di.DependencyContainer
import com.garsavan.internal.repository.ConfigRepositoryImpl
import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger
import com.garsavan.unity_bridge.internal.UnityBanners
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.I
import com.moloco.sdk.internal.publisher.K
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.G
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.J
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tasks.DispatchingSuspendBlock

/** Runs one of several merged lambda bodies, chosen by [kind], against [target]. */
internal class DispatchingFunction0(
    private val target: Any?,
    private val kind: Int,
) : (() -> Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Returns null rather than Unit, so callers get null back from this kind.
        0 -> {
            (target as ComponentActivity).reportFullyDrawn()
            null
        }
        1 -> target
        2 -> {
            val config = target as GarsavanInitConfig
            // The user ID is resolved in priority order: a test user ID always wins, then the
            // supplied config.c, then a generated ID. For example, with no test ID and c = "", a
            // generated ID is used; with test ID "t1" and c = "u", the result is "t1".
            var userId = config.c
            val container = DependencyContainer
            val testUserId = container.testUserChecker.testUserId
            if (testUserId == null) {
                // Both null and "" count as missing here, so an empty supplied ID never reaches
                // the log or the caller.
                if (userId.isNullOrEmpty()) {
                    GarsavanLogger.warn(
                        "GarsavanInitConfig",
                        "Consumer supplied userId is empty. Creating our own stable unique ID"
                    )
                    userId = GarsavanInitConfig.generateStableUniqueUserId(
                        config.b, container.uniqueIdGenerator, container.context
                    )
                }
            } else {
                userId = testUserId
            }
            GarsavanLogger.info("GarsavanInitConfig", "SDK initializing with userId: $userId")
            userId
        }
        // tryEmit never suspends and its boolean result is discarded, so an emission the flow
        // cannot accept is silently dropped.
        3 -> {
            (target as MutableSharedFlow<Unit>).tryEmit(Unit)
            Unit
        }
        // asStateFlow hands out a read-only view, so callers can observe d but not write to it.
        4 -> (target as ApplovinInitializer).d.asStateFlow()
        5 -> ApplovinInterstitialAd.c(target as ApplovinInterstitialAd)
        6 -> ApplovinRewardedAd.a(target as ApplovinRewardedAd)
        7 -> (target as LevelPlayInitializer).f.asStateFlow()
        8 -> LevelPlayInterstitialAd.a(target as LevelPlayInterstitialAd)
        9 -> LevelPlayRewardedAd.a(target as LevelPlayRewardedAd)
        10 -> {
            val client = target as EventsApiClient
            GarsavanLogger.info("EventsApiClient", "Network reconnected, triggering event send")
            // l is set to 0 before the launch, so the launched block sees the reset value.
            client.l = 0
            // launch returns at once, so this invocation does not wait for the send block (kind 2)
            // to run on scope d.
            client.d.launch(block = DispatchingSuspendBlock(client, null, 2) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        // The cast throws if l returns null or a non-String value.
        11 -> (target as ConfigRepositoryImpl).l.invoke() as String
        // parseBoolean is true only for "true" in any letter case; a missing property or any other
        // text turns the flag off.
        12 -> {
            (target as com.garsavan.internal.util.a_2).a =
                java.lang.Boolean.parseBoolean(AndroidHandler.getAndroidSystemProperty("debug.garsavan.internal_logging"))
            Unit
        }
        13 -> {
            // a_5 is passed as the Context for the FrameLayout. GONE keeps the view from taking
            // layout space, and the view starts unclickable.
            val view: View = FrameLayout((target as UnityBanners).a_5)
            view.visibility = View.GONE
            view.isClickable = false
            view
        }
        14 -> UnityBanners.defaultSafeInsets(target as Activity)
        // This kind and all the ones below only forward target to a static helper of the named
        // class and return whatever it returns.
        15 -> com.moloco.sdk.acm.services.g_2.a(target as com.moloco.sdk.acm.services.g_2)
        16 -> MolocoLogger.b.a(target as MolocoLogger.b)
        17 -> com.moloco.sdk.internal.b.a(target as com.moloco.sdk.internal.b)
        18 -> com.moloco.sdk.internal.ilrd.a_2.a(target as com.moloco.sdk.internal.ilrd.a_2)
        19 -> I.a(target as K)
        20 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(target as com.moloco.sdk.internal.ortb.model.e_2)
        21 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(target as com.moloco.sdk.internal.publisher.nativead.d_2)
        22 -> com.moloco.sdk.internal.publisher.nativead.model.d_2.a(target as com.moloco.sdk.internal.publisher.nativead.model.d_2)
        23 -> com.moloco.sdk.internal.services.i_2.a(target as com.moloco.sdk.internal.services.i_2)
        24 -> F.d(target as F)
        25 -> G.g(target as G)
        26 -> J.e(target as J)
        27 -> g_2.b.b(target as Ref.ObjectRef<Any?>)
        28 -> b.a.a(target as b)
        else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.c(
            target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
        )
    }
}

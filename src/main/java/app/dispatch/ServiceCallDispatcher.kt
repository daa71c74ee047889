/*
 * Wraps one captured value and an integer mode in a no-argument function. Each invoke casts the
 * value to the type the mode expects and runs one fixed action on it. Most modes hand the value to
 * a static helper. A few do the work inline: choosing the SDK user id, signalling a shared flow,
 * exposing read-only state flows, restarting event sending after a reconnect, reading a logging
 * system property and building a hidden banner container. No state is kept between calls, so each
 * invoke depends only on the two constructor values.
 */
package app.dispatch

import android.app.Activity
import android.app.ApplicationExitInfo
import android.view.View
import android.widget.FrameLayout
import app.coroutines.SuspendTask
import com.ironsource.Ec
import com.ironsource.I2
import com.ironsource.Pb
import com.ironsource.cc_2
import com.ironsource.m6_2
import com.ironsource.vd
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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.AbstractLongTimeSource

// Runs one of several deferred calls on the captured input, selected by mode.
class ServiceCallDispatcher(
    val input: Any?,
    val mode: Int,
) : Function0<Any?> {
    /**
     * If the input is not the type the mode expects, the cast throws ClassCastException. Any mode
     * outside 0..27 reaches the final else branch.
     */
    override fun invoke(): Any? =
        when (mode) {
            // Returns a character iterator over the text, so nothing is read until the caller
            // starts iterating.
            0 -> (input as CharSequence).iterator()
            1 -> (input as AbstractLongTimeSource).a()
            2 -> Ec.c(input as Ec)
            3 -> I2.Q(input as I2)
            4 -> Pb.Z0(input as Pb)
            5 -> cc_2.L(input as cc_2)
            6 -> m6_2.M(input as m6_2)
            7 -> vd.d(input as ApplicationExitInfo)
            // A test user id from DependencyContainer overrides everything, including a non-empty
            // config.c. Otherwise config.c is kept unless it is null or empty, in which case an id
            // is generated from config.b. For example, c "abc" with test id "t1" gives "t1"; c ""
            // with no test id gives a generated id.
            8 -> {
                val config = input as GarsavanInitConfig
                var userId = config.c
                val testUserId = DependencyContainer.testUserChecker.getTestUserId()
                if (testUserId == null) {
                    if (userId.isNullOrEmpty()) {
                        // This warning is logged only on the generated-id path, never when a test
                        // id is present.
                        GarsavanLogger.warn(
                            "GarsavanInitConfig",
                            "Consumer supplied userId is empty. Creating our own stable unique ID",
                        )
                        userId = GarsavanInitConfig.generateStableUniqueUserId(
                            config.b,
                            DependencyContainer.uniqueIdGenerator,
                            DependencyContainer.context,
                        )
                    }
                } else {
                    userId = testUserId
                }
                // The id is logged whichever branch chose it, and that same value is returned.
                GarsavanLogger.info("GarsavanInitConfig", "SDK initializing with userId: $userId")
                userId
            }
            // tryEmit never suspends. Its Boolean result is discarded, so invoke returns Unit
            // whether or not the value was accepted.
            9 -> {
                (input as MutableSharedFlow<Unit>).tryEmit(Unit)
                Unit
            }
            // Exposes d as a read-only StateFlow, so callers can observe it but cannot assign it.
            10 -> (input as ApplovinInitializer).d.asStateFlow()
            11 -> ApplovinInterstitialAd.c(input as ApplovinInterstitialAd)
            12 -> ApplovinRewardedAd.a(input as ApplovinRewardedAd)
            13 -> (input as LevelPlayInitializer).f.asStateFlow()
            14 -> LevelPlayInterstitialAd.a(input as LevelPlayInterstitialAd)
            15 -> LevelPlayRewardedAd.a(input as LevelPlayRewardedAd)
            16 -> {
                val client = input as EventsApiClient
                GarsavanLogger.info("EventsApiClient", "Network reconnected, triggering event send")
                // Resets l to 0 before the send task starts. The launch on scope d returns at
                // once, so sending continues after invoke has returned.
                client.l = 0
                client.d.launch(block = SuspendTask(client, null, 4))
                Unit
            }
            // The value returned by l is cast to String, so any non-string result throws.
            17 -> (input as ConfigRepositoryImpl).l.invoke() as String
            // Boolean.parseBoolean is true only for "true" in any letter case. A missing property
            // or any other text sets a to false.
            18 -> {
                (input as com.garsavan.internal.util.a_2).a = java.lang.Boolean.parseBoolean(
                    AndroidHandler.getAndroidSystemProperty("debug.garsavan.internal_logging"),
                )
                Unit
            }
            19 -> {
                // The FrameLayout uses a_5 as its context. It is set to GONE and made
                // non-clickable, so it takes no layout space and does not take clicks until
                // someone changes it.
                val banners = input as UnityBanners
                val view: View = FrameLayout(banners.a_5)
                view.visibility = View.GONE
                view.isClickable = false
                view
            }
            20 -> UnityBanners.defaultSafeInsets(input as Activity)
            21 -> com.moloco.sdk.acm.services.g_2.a(input as com.moloco.sdk.acm.services.g_2)
            22 -> MolocoLogger.b_2.a(input as MolocoLogger.b_2)
            23 -> com.moloco.sdk.internal.b_2.a(input as com.moloco.sdk.internal.b_2)
            24 -> com.moloco.sdk.internal.ilrd.a_2.a(input as com.moloco.sdk.internal.ilrd.a_2)
            25 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(input as com.moloco.sdk.internal.ortb.model.e)
            26 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(input as com.moloco.sdk.internal.publisher.nativead.d_2)
            27 -> com.moloco.sdk.internal.publisher.nativead.model.d_2.a(
                input as com.moloco.sdk.internal.publisher.nativead.model.d_2,
            )
            else -> com.moloco.sdk.internal.services.i_2.a(input as com.moloco.sdk.internal.services.i_2)
        }
}

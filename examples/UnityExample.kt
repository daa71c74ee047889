/*
 * Drives UnityBridge the way a game's scripts do, one step at a time, and keeps every callback
 * string in `received`. Each step sets a target of the current count plus the callbacks it
 * expects. It runs the call between two 300 ms sleeps, then pumps the main looper until the target
 * is reached or 15 s pass. The three callback objects are shared by every load, show and view
 * step. Setup order matters: the backend starts and its URL property is set before initialize, and
 * initialize comes before any ad call.
 */
package examples

import android.app.Activity
import android.os.Looper
import com.garsavan.GarsavanInitCallback
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.GarsavanAdsLoadCallback
import com.garsavan.ads.GarsavanAdsShowCallback
import com.garsavan.unity_bridge.UnityBridge
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import standin.backend.BackendStandIn

/**
 * Plays a Unity game's part: its C# scripts call UnityBridge's static methods and pass callback
 * objects, and every callback that reaches the game is printed. The SDK's backend is the local
 * stand-in, and the debug.garsavan.base_url setting points the SDK at it.
 * Run: mvn -B test -Pexamples -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner::class)
class UnityExample {

    /**
     * Only ever grows, and its size is the callback count that frames() waits on.
     */
    private val received = mutableListOf<String>()

    private fun game(message: String) {
        received += message
        println("  <- $message")
    }

    /** Lets the main looper run until [count] callbacks have arrived in all (Unity's frames going by). */
    private fun frames(count: Int) {
        // If a callback never arrives, the loop gives up after 15 s and the run goes on without
        // failing.
        val deadline = System.currentTimeMillis() + 15_000
        while (received.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms pause gives background work, such as requests to the local backend, time
            // to post its results between idles.
            Thread.sleep(20)
        }
    }

    /**
     * expected is how many callbacks this step waits for. Late callbacks from an earlier step also
     * count toward it.
     */
    private fun step(title: String, expected: Int, call: () -> Unit) {
        println("-> $title")
        // The target is fixed before the call. For example, 5 received plus 4 expected gives 9.
        // With expected 0 the target is already met, so frames() never idles the looper.
        val target = received.size + expected
        Thread.sleep(300)
        call()
        Thread.sleep(300)
        frames(target)
    }

    private val load = object : GarsavanAdsLoadCallback {
        override fun onAdLoaded(ad: GarsavanAd) = game("onAdLoaded ${ad.adUnitId} network=${ad.networkName} revenue=${ad.revenue}")
        override fun onAdLoadFailed(error: GarsavanAdError) = game("onAdLoadFailed ${error.adUnitId}: ${error.message}")
    }

    /**
     * The show steps below wait for 4 and 5 of these callbacks. The rewarded step counts one more.
     */
    private val show = object : GarsavanAdsShowCallback {
        override fun onAdShowSuccess(ad: GarsavanAd) = game("onAdShowSuccess ${ad.adUnitId}")
        override fun onAdShowFailed(ad: GarsavanAd, error: GarsavanAdError) = game("onAdShowFailed ${error.message}")
        override fun onAdClicked(ad: GarsavanAd) = game("onAdClicked ${ad.adUnitId}")
        override fun onAdHidden(ad: GarsavanAd) = game("onAdHidden ${ad.adUnitId}")
        override fun onAdRewarded(ad: GarsavanAd) = game("onAdRewarded ${ad.adUnitId}")
        override fun onAdRevenuePaid(ad: GarsavanAd) = game("onAdRevenuePaid ${ad.adUnitId} revenue=${ad.revenue}")
    }

    /**
     * Each create step waits for two of these callbacks.
     */
    private val adView = object : GarsavanAdsAdViewCallback {
        override fun onAdLoaded(view: GarsavanAdView, ad: GarsavanAd) = game("adView onAdLoaded ${ad.adUnitId} ${ad.adFormat}")
        override fun onAdLoadFailed(view: GarsavanAdView, message: String, error: GarsavanAdError) =
            game("adView onAdLoadFailed $message")
        override fun onAdShown(view: GarsavanAdView, ad: GarsavanAd) = game("adView onAdShown ${ad.adUnitId} ${ad.adFormat}")
        override fun onAdClicked(view: GarsavanAdView, ad: GarsavanAd) = game("adView onAdClicked ${ad.adUnitId}")
    }

    @Test
    fun run() {
        // start() returns the base URL, which the system property below passes to the SDK. The
        // property has to be set before any initialize call.
        val backend = BackendStandIn("""{"apiKey": "example-key", "init": {"inHoldout": true}}""")
        ShadowSystemProperties.override("debug.garsavan.base_url", backend.start())
        // Set before any bridge call, because none of the bridge calls here pass an activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val onInit = GarsavanInitCallback { game("onInit userId=${it.internalUserId} smartFloors=${it.smartFloors}") }

        println("-> initializeWithUnitySdkVersion with broken JSON")
        // Runs outside step because it waits for no callback. If it throws, the exception class
        // and message are printed and the run goes on.
        try {
            UnityBridge.initializeWithUnitySdkVersion("{\"apiKey\": ", null, onInit, null, null, "6000.0")
        } catch (e: Exception) {
            println("  <- ${e.javaClass.simpleName}: ${e.message}")
        }
        // Waits for one callback, onInit. The second JSON argument picks MAX as the mediation and
        // gives its key.
        step("initializeWithUnitySdkVersion (MAX)", 1) {
            UnityBridge.initializeWithUnitySdkVersion(
                """{"apiKey": "example-key", "appId": "example-app", "userId": "player-1"}""",
                """{"mediationType": "MAX", "key": "max-sdk-key"}""",
                onInit, null, null, "6000.0",
            )
        }
        step("loadInterstitial", 1) { UnityBridge.loadInterstitial("inter-unit", load) }
        // Asked right after the load step returns, so the answer reflects that load's outcome.
        println("-> isInterstitialReady: ${UnityBridge.isInterstitialReady("inter-unit")}")
        step("showInterstitial", 4) { UnityBridge.showInterstitial("inter-unit", "level-end", null, show) }
        step("loadRewarded", 1) { UnityBridge.loadRewarded("rewarded-unit", load) }
        println("-> isRewardedReady: ${UnityBridge.isRewardedReady("rewarded-unit")}")
        step("showRewarded", 5) { UnityBridge.showRewarded("rewarded-unit", "extra-life", null, show) }

        step("createBannerWithPosition BottomCenter", 2) {
            UnityBridge.createBannerWithPosition("banner-unit", "BottomCenter", adView)
        }
        println("-> getBannerLayout: ${UnityBridge.getBannerLayout("banner-unit")}")
        // The hide, show and destroy steps wait for no callback. Each returns after its two
        // sleeps.
        step("hideBanner", 0) { UnityBridge.hideBanner("banner-unit") }
        step("showBanner", 0) { UnityBridge.showBanner("banner-unit") }
        step("destroyBanner", 0) { UnityBridge.destroyBanner("banner-unit") }
        step("createMrecWithCoords (16, 100)", 2) { UnityBridge.createMrecWithCoords("mrec-unit", 16.0, 100.0, adView) }
        println("-> getMrecLayout: ${UnityBridge.getMrecLayout("mrec-unit")}")
        step("hideMrec", 0) { UnityBridge.hideMrec("mrec-unit") }
        step("showMrec", 0) { UnityBridge.showMrec("mrec-unit") }
        step("destroyMrec", 0) { UnityBridge.destroyMrec("mrec-unit") }

        println("-> logCustomEvent level_complete")
        // Called outside step because no callback is awaited. The backend closes right after.
        UnityBridge.logCustomEvent("level_complete", """{"level": 3}""")
        backend.close()
    }
}

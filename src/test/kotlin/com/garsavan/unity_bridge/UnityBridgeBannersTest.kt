/*
 * Drives banner and MREC views through UnityBridge and checks their callbacks, layout, visibility
 * and teardown. The callback records each event as text in calls and keeps the latest view per
 * unit in views, so later steps can inspect visibility and children. The layout getters return
 * JSON that layout turns into x, y, width and height. settle lets posted view changes apply before
 * a layout is read.
 */
package com.garsavan.unity_bridge

import android.view.View
import android.view.ViewGroup
import com.garsavan.SdkTestSupport.awaitUntil
import com.garsavan.ads.GarsavanAd
import com.garsavan.ads.GarsavanAdError
import com.garsavan.ads.GarsavanAdView
import com.garsavan.ads.GarsavanAdsAdViewCallback
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityBridgeBannersTest {

    private val calls = CopyOnWriteArrayList<String>()
    private val views = mutableMapOf<String, GarsavanAdView>()

    private val callback = object : GarsavanAdsAdViewCallback {
        override fun onAdLoaded(view: GarsavanAdView, ad: GarsavanAd) { views[ad.adUnitId] = view; calls += "loaded ${ad.adUnitId}" }
        override fun onAdLoadFailed(view: GarsavanAdView, message: String, error: GarsavanAdError) { calls += "failed $message" }
        override fun onAdShown(view: GarsavanAdView, ad: GarsavanAd) { calls += "shown ${ad.adUnitId}" }
        override fun onAdClicked(view: GarsavanAdView, ad: GarsavanAd) { calls += "clicked ${ad.adUnitId}" }
    }

    /**
     * The order matters for destructuring, since index 1 is origin_y. getInt throws on a missing
     * key, so an empty "{}" layout can't go through here.
     */
    private fun layout(json: String) = JSONObject(json).let { listOf("origin_x", "origin_y", "width", "height").map(it::getInt) }

    /**
     * With a condition that holds at once, awaitUntil skips its loop and idles the main looper a
     * single time.
     */
    private fun settle() = awaitUntil("main looper") { true }

    @Test
    fun bannersAndMrecsArePlacedShownHiddenReloadedAndDestroyedThroughUnityBanners() {
        UnityTestSupport.startGame().use {
            UnityBridge.createBannerWithPosition("game-banner", "BottomCenter", callback)
            awaitUntil("banner shown") { "shown game-banner" in calls }
            assertEquals(listOf("loaded game-banner", "shown game-banner"), calls)
            // bottomY is kept for the check further down that a BottomCenter banner sits below the
            // top edge.
            val (_, bottomY, width, height) = layout(UnityBridge.getBannerLayout("game-banner"))
            assertEquals(listOf(320, 50), listOf(width, height))

            UnityBridge.updateBannerPosition("game-banner", "TopCenter")
            settle()
            assertEquals(0, layout(UnityBridge.getBannerLayout("game-banner"))[1])
            // A banner placed at a named position isn't moved by coordinates.
            UnityBridge.updateBannerPositionCoordinates("game-banner", 10.0, 10.0)
            UnityBridge.setBannerWidth("game-banner", 200f)
            settle()
            // The coordinate update had no effect: y stays 0 from TopCenter. An x of 60 centres
            // the 200-wide banner in a 320-wide area: (320 - 200) / 2 = 60.
            assertEquals(listOf(60, 0, 200, 50), layout(UnityBridge.getBannerLayout("game-banner")))
            // "Bottom" is rejected, while "BottomCenter" and "TopCenter" were accepted.
            assertThrows(IllegalStateException::class.java) { UnityBridge.updateBannerPosition("game-banner", "Bottom") }
            assertEquals(50.0, UnityBridge.getAdaptiveBannerHeight(320.0), 0.0)
            assertEquals(0.0, UnityBridge.getAdaptiveBannerHeight(0.0), 0.0)
            assert(bottomY > 0)

            UnityBridge.hideBanner("game-banner")
            settle()
            // hideBanner makes the view GONE, not INVISIBLE, so it takes no layout space.
            assertEquals(View.GONE, views.getValue("game-banner").visibility)
            UnityBridge.showBanner("game-banner")
            settle()
            assertEquals(View.VISIBLE, views.getValue("game-banner").visibility)

            // A manual load runs only once auto-refresh is stopped.
            UnityBridge.loadBanner("game-banner")
            // The loadBanner call above, made while auto-refresh runs, must not add an onAdLoaded
            // call. Only the one after this stop does, which the count of exactly 2 after settling
            // checks.
            UnityBridge.stopBannerAutoRefresh("game-banner")
            UnityBridge.loadBanner("game-banner")
            awaitUntil("banner reloaded") { calls.count { it == "loaded game-banner" } == 2 }
            settle()
            assertEquals(2, calls.count { it == "loaded game-banner" })
            // The reload's view replaces the first one.
            assertEquals(1, (views.getValue("game-banner") as ViewGroup).childCount)

            UnityBridge.createMrecWithCoords("game-mrec", 16.0, 100.0, callback)
            awaitUntil("MREC shown") { "shown game-mrec" in calls }
            // The coordinates given at creation are used as they are, with the MREC size 300 by
            // 250.
            assertEquals(listOf(16, 100, 300, 250), layout(UnityBridge.getMrecLayout("game-mrec")))
            UnityBridge.updateMrecPositionCoordinates("game-mrec", 0.0, 40.0)
            // The named position, applied after the coordinates, does not move this MREC, which
            // stays at 0, 40.
            UnityBridge.updateMrecPosition("game-mrec", "Centered")
            settle()
            assertEquals(listOf(0, 40, 300, 250), layout(UnityBridge.getMrecLayout("game-mrec")))

            UnityBridge.destroyBanner("game-banner")
            UnityBridge.destroyMrec("game-mrec")
            settle()
            // After destroy, both layout getters return "{}" rather than throwing.
            assertEquals("{}", UnityBridge.getBannerLayout("game-banner"))
            assertEquals("{}", UnityBridge.getMrecLayout("game-mrec"))
        }
    }
}

/*
 * Runs the DraraTix adapter through MAX's call order and prints every listener call it makes. Each
 * step prints its title, makes one adapter call, then drains the main looper, so callbacks the
 * adapter posts print under that step. A single proxy stands in for every MAX listener and keeps
 * any View it is handed. The order matters: initialize comes first, each show follows its load,
 * the refusal is set before the inter-2 load, and the tap needs the banner's view.
 */
package examples

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinSdk
import com.draratix.android.sdk.core.DraraTixStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * Plays AppLovin MAX's part for the DraraTix adapter: creates it by class name, initializes it,
 * loads and shows an interstitial and a rewarded ad, loads a banner and adds it to the screen, and
 * prints every MAX listener call the adapter makes. The DraraTix network is its stand-in, told to
 * refuse one placement.
 */
@RunWith(RobolectricTestRunner::class)
class MaxAdapterExample {

    /**
     * setup() takes the activity through create, start and resume. It is the adapter's context and
     * the parent of the banner view.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Stays null until a listener call carries a View. The tap step uses `!!`, so it throws if the
     * banner load delivered no view.
     */
    private var bannerView: View? = null

    /** MAX's adapter listeners: print each call; a loaded banner view goes into the activity. */
    private val maxListener = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(MaxInterstitialAdapterListener::class.java, MaxRewardedAdapterListener::class.java, MaxAdViewAdapterListener::class.java)
    ) { _, method, args ->
        val arg = args?.firstOrNull()
        // A MaxReward prints as amount and label, for example "25 coins". A View prints as its
        // class name, and any other argument as its own string.
        val shown = when (arg) {
            null -> ""
            is MaxReward -> "${arg.amount} ${arg.label}"
            is View -> arg.javaClass.simpleName
            else -> arg
        }
        println("MAX <- ${method.name}($shown)")
        // A View comes through the banner's loaded callback. It is added with its own layout
        // params so that performClick later has an attached view to act on.
        if (arg is View) {
            bannerView = arg
            activity.addContentView(arg, arg.layoutParams)
        }
        // The listener methods return nothing, so the handler answers every call with null.
        null
    }

    /**
     * The server bundle defaults to empty. Only the rewarded show passes one with reward keys.
     */
    private fun response(placementId: String, server: Bundle = Bundle()) =
        MaxAdapterResponseParameters(placementId, server, true, false)

    private fun step(title: String, call: () -> Unit) {
        println("-- $title")
        call()
        // Runs every task queued on the main looper before the next step begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun run() {
        val sdk = AppLovinSdk.getInstance(activity)
        // Looks the adapter up by class name and builds it through its AppLovinSdk constructor. A
        // missing class or constructor throws here.
        val adapter = Class.forName("com.draratix.android.DraraTixMaxAdapter")
            .getConstructor(AppLovinSdk::class.java).newInstance(sdk) as MaxAdapter
        println("created ${adapter.javaClass.name} ${adapter.adapterVersion} (network SDK ${adapter.sdkVersion})")
        // The same object is cast to all three adapter interfaces, and a missing interface throws
        // ClassCastException.
        val interstitial = adapter as MaxInterstitialAdapter
        val rewarded = adapter as MaxRewardedAdapter
        val banner = adapter as MaxAdViewAdapter

        step("initialize") {
            val server = Bundle().apply { putString("app_id", "1234567") }
            adapter.initialize(MaxAdapterInitializationParameters(server, true, false), activity) { status, error ->
                println("MAX <- onCompletion($status, $error)")
            }
        }
        step("load interstitial inter-1") { interstitial.loadInterstitialAd(response("inter-1"), activity, maxListener as MaxInterstitialAdapterListener) }
        step("show interstitial inter-1") { interstitial.showInterstitialAd(response("inter-1"), activity, maxListener as MaxInterstitialAdapterListener) }

        // inter-1 has already loaded, so only the inter-2 load below meets the refusal.
        DraraTixStandIn.refuse("inter-2")
        step("load interstitial inter-2 (the network refuses it)") {
            interstitial.loadInterstitialAd(response("inter-2"), activity, maxListener as MaxInterstitialAdapterListener)
        }

        // These keys are read only from the show's parameters; the rewarded load gets an empty
        // bundle.
        val reward = Bundle().apply { putString("reward_label", "coins"); putInt("reward_amount", 25) }
        step("load rewarded rew-1") { rewarded.loadRewardedAd(response("rew-1"), activity, maxListener as MaxRewardedAdapterListener) }
        step("show rewarded rew-1 (reward: 25 coins)") { rewarded.showRewardedAd(response("rew-1", reward), activity, maxListener as MaxRewardedAdapterListener) }

        step("load banner banner-1 (MAX adds the view it gets to the screen)") {
            banner.loadAdViewAd(response("banner-1"), MaxAdFormat.BANNER, activity, maxListener as MaxAdViewAdapterListener)
        }
        step("the user taps the banner") { bannerView!!.performClick() }
        step("destroy") { adapter.onDestroy() }
    }
}

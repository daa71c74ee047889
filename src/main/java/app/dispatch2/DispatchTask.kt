/*
 * Holds a numeric kind and three untyped slots, and when run by an executor or handler it casts
 * the slots to the types that kind expects and forwards them to one library call. The creator must
 * put the receiver or first argument in the first slot and the rest in order, since run checks
 * types only by casting. A slot holding the wrong type makes run throw a cast error. Nothing is
 * cached between runs, so each run repeats the same single call with the same three values.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.View
import android.webkit.WebView

import androidx.browser.customtabs.CustomTabsSession
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.room.QueryInterceptorDatabase

import com.applovin.impl.g3_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.k4_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q7_2
import com.applovin.impl.q8_2
import com.applovin.impl.s8_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.x4
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.common.collect.ImmutableList
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.protos.Sdk

import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.rendering.ad.AdListener
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.util.Executable
import io.bidmachine.util.network.NetworkUtils
import io.bidmachine.util.openUrlWithPostback
import io.bidmachine.util.viewabilitytracker.model.ActionEvent

import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several deferred calls, picked by [kind]; [first], [second] and [third]
 * are the receiver and arguments of that call.
 */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    /**
     * Needed because several slots are cast to generic types such as the list builder, the pair
     * and the bind-argument array, whose type parameters cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 each pick one call; any other value, negative or above 28, falls to the
        // final branch instead of failing.
        when (kind) {
            0 -> {
                val queue = first as io.bidmachine.media3.exoplayer.n_2
                val builder = second as ImmutableList.Builder<MediaSource.MediaPeriodId>
                // The cast is to a nullable type, so a null third slot is allowed and passed on as
                // null, while the builder is turned into an immutable list only at run time.
                val mediaPeriodId = third as MediaSource.MediaPeriodId?
                queue.c.updateMediaPeriodQueueInfo(builder.build(), mediaPeriodId)
            }
            1 -> {
                val dispatcher = first as DrmErrorDispatcher
                // The pair packs two arguments into one slot. Its first element must be a non-null
                // Int and its second may be null; both are cast when read.
                val pair = second as Pair<*, *>
                val exception = third as Exception
                dispatcher.parent.eventListener.onDrmSessionManagerError(
                    pair.first as Int,
                    pair.second as MediaSource.MediaPeriodId?,
                    exception
                )
            }
            2 -> {
                val contextHolder = first as androidx.emoji2.text.j_2
                val callback = second as EmojiCompat.MetadataRepoLoaderCallback
                val threadPool = third as ThreadPoolExecutor
                // Every failure while building or starting the load, including the missing
                // provider below, is routed to the catch block rather than thrown out of run.
                try {
                    val emojiCompatConfig: FontRequestEmojiCompatConfig? =
                        DefaultEmojiCompatConfig.create(contextHolder.a)
                    // A null config means no font provider was found, so the branch throws on
                    // purpose to reach the same failure path as any other error.
                    if (emojiCompatConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    emojiCompatConfig.setLoadingExecutor(threadPool)
                    // The callback is wrapped together with the pool, so the wrapper receives both
                    // the caller's callback and the executor the load was given.
                    emojiCompatConfig.a.load(
                        androidx.emoji2.text.i_2(
                            callback,
                            threadPool
                        )
                    )
                } catch (t: Throwable) {
                    // The caller's callback learns of the failure, so it is not left waiting for a
                    // load that never started.
                    callback.onFailed(t)
                    // After shutdown the pool takes no new tasks, though tasks already submitted
                    // may still run.
                    threadPool.shutdown()
                }
            }
            3 -> {
                val controller: SpecialEffectsController = first as DefaultSpecialEffectsController
                val view = second as View
                val completion: androidx.fragment.app.h_2 = third as androidx.fragment.app.g_2
                // The view transition is ended on the controller's container before the completion
                // is signalled, so code run by the completion sees the transition already
                // finished.
                controller.container.endViewTransition(view)
                completion.a()
            }
            4 -> {
                val context = first as Context
                val url = second as String
                val executed = third as Executable
                // The raw URL is first passed through findEndpoint, and its result, not the
                // original string, is what gets opened together with the postback.
                openUrlWithPostback(
                    context,
                    NetworkUtils.findEndpoint(url),
                    executed
                )
            }
            5 -> {
                val reason = first as Sdk.SDKError.Reason
                val className = second as String
                val sink = third as com.vungle.ads.internal.util.s_2?
                AnalyticsClient.b(reason, className, sink)
            }
            6 -> {
                val ad = first as FullScreenAd
                val event = second as ActionEvent
                // The error is nullable, so an event can be delivered with no error attached.
                val error = third as io.bidmachine.util.Error?
                val internalListener: AdListener? = ad.c
                // The listener is read at run time, so if it was cleared before this task ran, the
                // event is silently dropped.
                internalListener?.onViewabilityEvent(ad, event, error)
            }
            7 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as Array<Any?>
                // This branch gets bind arguments as an array and copies them into a list; kind 8
                // calls the same listener with a list it passes on unchanged.
                database.c.onQuery(sql, bindArgs.toList())
            }
            8 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                // The same query listener as kind 7, but the arguments already arrive as a list.
                val bindArgs = third as ArrayList<Any?>
                database.c.onQuery(sql, bindArgs)
            }
            9 -> {
                com.vungle.ads.internal.downloader.i_2.a(
                    first as com.vungle.ads.internal.downloader.i_2,
                    second as com.vungle.ads.internal.downloader.l_2,
                    third as com.vungle.ads.internal.downloader.e_2
                )
            }
            10 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                // A null reuse evaluation is allowed and forwarded as is, while the format must be
                // non-null.
                val decoderReuseEvaluation = third as DecoderReuseEvaluation?
                Util.castNonNull(dispatcher.b).onAudioInputFormatChanged(
                    format,
                    decoderReuseEvaluation
                )
            }
            11 -> {
                val adView = first as AdView
                val event = second as ActionEvent
                val error = third as io.bidmachine.util.Error?
                val adListener: AdListener? = adView.j
                adListener?.onViewabilityEvent(adView, event, error)
            }
            // Kinds 12 to 28, apart from 25, only cast the three slots and hand them in order to
            // one static helper, whose first argument is usually an instance of the helper's own
            // class.
            12 ->
                com.applovin.impl.a1_2.b(
                    first as com.applovin.impl.a1_2,
                    second as com.applovin.impl.w0_2,
                    third as Activity
                )
            13 ->
                com.applovin.impl.adview.a_2.n(
                    first as com.applovin.impl.adview.a_2,
                    second as String?,
                    third as String?
                )
            14 ->
                com.applovin.impl.g1_2.b(
                    first as com.applovin.impl.g1_2,
                    second as com.applovin.impl.h1_2,
                    third as CustomTabsSession?
                )
            15 ->
                com.applovin.impl.g1_2.a(
                    first as com.applovin.impl.g1_2,
                    second as List<*>,
                    third as CustomTabsSession?
                )
            16 ->
                i2_2.b(
                    first as i2_2,
                    second as h2_2,
                    third as List<*>
                )
            17 ->
                k4_2.f(
                    first as k4_2,
                    second as View,
                    third as List<*>
                )
            18 ->
                k4_2.a(
                    first as k4_2,
                    second as String?,
                    third as Runnable?
                )
            19 ->
                MaxAdViewImpl.l(
                    first as MaxAdViewImpl,
                    second as com.applovin.impl.mediation.ads.a_2.a_3,
                    third as com.applovin.impl.i_2
                )
            20 ->
                MaxFullscreenAdImpl.b.b(
                    first as MaxFullscreenAdImpl.b,
                    second as g3_2,
                    third as MaxAd
                )
            21 ->
                MaxFullscreenAdImpl.b.a(
                    first as MaxFullscreenAdImpl.b,
                    second as String?,
                    third as MaxError
                )
            // Here the first argument is not of the helper's own class but a separately imported
            // type.
            22 ->
                q7_2.b(
                    first as com.applovin.impl.sdk.l_2,
                    second as String?,
                    third as com.applovin.impl.sdk.ad.b
                )
            23 ->
                q8_2.d(
                    first as q8_2,
                    second as com.applovin.impl.sdk.network.e_2,
                    third as AppLovinPostbackListener?
                )
            // The first slot holds a WebView rather than an instance of the helper's class.
            24 ->
                s8_2.b(
                    first as WebView,
                    second as String?,
                    third as x4
                )
            25 -> {
                val service = first as AppLovinAdServiceImpl
                val loadListener = second as AppLovinAdLoadListener
                // The argument order differs from slot order. For example, slots (service,
                // listener, ad) become the call (service, ad, listener).
                AppLovinAdServiceImpl.f(service, third as AppLovinAd, loadListener)
            }
            // The same service helper family as kind 25, but here the error and listener keep slot
            // order.
            26 ->
                AppLovinAdServiceImpl.b(
                    first as AppLovinAdServiceImpl,
                    second as AppLovinError,
                    third as AppLovinAdLoadListener
                )
            27 ->
                com.applovin.impl.sdk.d_2.a(
                    first as com.applovin.impl.sdk.d_2,
                    second as com.applovin.impl.sdk.ad.b,
                    third as com.applovin.impl.sdk.d_2.b
                )
            28 ->
                com.applovin.impl.sdk.network.b.e(
                    first as com.applovin.impl.sdk.network.b,
                    second as com.applovin.impl.sdk.network.d_2,
                    third as AppLovinPostbackListener?
                )
            else -> {
                // This branch catches every unmatched kind. The second slot may be null or a Long,
                // and the third slot is passed on without any cast.
                com.applovin.impl.sdk.o_2.a(first as com.applovin.impl.sdk.o_2, second as Long?, third)
            }
        }
    }
}

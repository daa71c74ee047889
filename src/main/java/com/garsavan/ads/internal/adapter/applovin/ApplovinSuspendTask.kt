/*
 * Packs twenty-three small one-shot actions into one two-argument suspend lambda, and the integer
 * kind picks which action runs. A caller builds an instance with a target and an argument. invoke
 * then calls create to get a fresh copy bound to the completion continuation, and runs that copy's
 * invokeSuspend once with a success result. For kinds 6, 8, 12, 19 and any unknown kind, the value
 * passed to create becomes the copy's target. Every other kind keeps the target given at
 * construction. Each branch casts target and argument to the types it expects, so a mismatched
 * pair throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.garsavan.ads.internal.adapter.applovin

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.load
import androidx.datastore.core.Data
import androidx.datastore.core.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.Lifecycle
import com.applovin.impl.u9_2
import com.ironsource.nh_2
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayAdView
import com.garsavan.internal.ApplicationLifecycleObserver
import com.usercentrics.sdk.models.settings.UsercentricsConsentAction
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import io.bidmachine.nativead.tasks.DownloadImageTask
import io.bidmachine.nativead.tasks.DownloadVideoTask
import io.bidmachine.rendering.Repository
import io.bidmachine.rendering.internal.meanbackground.h_2
import io.bidmachine.rendering.internal.repository.a_2
import io.bidmachine.rendering.model.Error
import io.bidmachine.util.cache.MediaFileCacheManager
import io.bidmachine.util.decodeToBitmapSafely
import io.bidmachine.v_2
import io.ktor.utils.io.ByteWriteChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runInterruptibleInExpectedContext
import kotlinx.io.Buffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import listeners.AdReviewListenerImpl

/**
 * Suspend block shared by several small one-shot tasks; [kind] selects which one runs.
 */
class ApplovinSuspendTask(
    var target: Any?,
    val argument: Any?,
    continuation: Continuation<*>?,
    val kind: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Leaves target null; create uses this form for the kinds that fill target from the lambda's
     * first parameter right afterwards.
     */
    constructor(argument: Any?, continuation: Continuation<*>?, kind: Int) : this(null, argument, continuation, kind)

    /**
     * Builds a new instance bound to completion, so each invoke runs on its own copy and the
     * stored target and argument stay unchanged. For example, kind 12 called with value s gives a
     * copy whose target is s and whose argument is the original one.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            // these kinds take the value handed to create() as their target
            6, 8, 12, 19 -> {
                val task = ApplovinSuspendTask(argument, completion, kind)
                // Set after construction because the secondary constructor stores null as target.
                task.target = value
                task
            }
            // These kinds ignore value and copy the stored target.
            0, 1, 2, 3, 4, 5, 7, 9, 10, 11, 13, 14, 15, 16, 17, 18, 20, 21 ->
                ApplovinSuspendTask(target, argument, completion, kind)
            else -> {
                // Any kind outside 0 to 21 becomes 22, which invokeSuspend handles in its else
                // branch. For example, kind 30 with value p becomes kind 22 with target p, treated
                // as MutablePreferences.
                val task = ApplovinSuspendTask(argument, completion, 22)
                task.target = value
                task
            }
        }
    }

    /**
     * A completion that is not a Continuation fails the cast. The result passed to invokeSuspend
     * is never read by any branch.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as ApplovinSuspendTask)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineScope: Any?
        when (kind) {
            0 -> {
                COROUTINE_SUSPENDED

                // Rebuilds the container's MAX ad view from scratch on every run.
                val applovinAdView = target as ApplovinAdView
                // This one id is passed to the ad listener, the revenue listener and the review
                // listener below.
                val generateUniqueId = applovinAdView.uniqueIdGenerator()
                // Records the consent snapshot taken at the moment this request is built.
                applovinAdView.lastRequestConsent = applovinAdView.consentSnapshotProvider()
                // The previous view is destroyed and detached before the new one is made, so the
                // container never holds two of them.
                val oldMaxAdView = applovinAdView.getMaxAdView()
                if (oldMaxAdView != null) {
                    oldMaxAdView.destroy()
                    applovinAdView.removeView(oldMaxAdView)
                    applovinAdView.setMaxAdView(null)
                }
                val newAdView = applovinAdView.createMaxAdView(applovinAdView.adUnitId)
                applovinAdView.setMaxAdView(newAdView)
                val showOrderPlacement = applovinAdView.placement
                newAdView.setPlacement(showOrderPlacement)
                // The handler comes from the argument and is shared by the ad listener and the
                // revenue listener.
                val mainHandler = argument as Handler
                newAdView.setListener(applovinAdView.createAdListener(generateUniqueId, mainHandler))
                newAdView.setRevenueListener(u9_2(6, generateUniqueId, applovinAdView, mainHandler))

                val reviewReporter = applovinAdView.reviewReporter
                // The review listener is attached only when a reporter is set.
                if (reviewReporter != null) {
                    newAdView.setAdReviewListener(
                        AdReviewListenerImpl(20, reviewReporter, generateUniqueId)
                    )
                }

                newAdView.setBackgroundColor(Color.TRANSPARENT)

                // Keys and values are both cast to String, so a non-String value throws here,
                // before loadAd runs.
                var extra: Iterator<Map.Entry<*, *>> = applovinAdView.extraParameters.entries.iterator()
                while (extra.hasNext()) {
                    val entry = extra.next()
                    newAdView.setExtraParameter(entry.key as String, entry.value as String)
                }

                // Local extras pass their values through uncast, so any object type is accepted.
                extra = applovinAdView.localExtraParameters.entries.iterator()
                while (extra.hasNext()) {
                    val entry = extra.next()
                    newAdView.setLocalExtraParameter(entry.key as String, entry.value)
                }
                val provider = applovinAdView.customData
                // Reapplies custom data stored by kind 1, so a rebuilt view keeps it.
                if (provider != null) {
                    newAdView.setCustomData(provider)
                }

                // Loading starts before the view is attached.
                newAdView.loadAd()
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                applovinAdView.addView(
                    newAdView,
                    FrameLayout.LayoutParams(-1, -2)
                )
                return Unit
            }
            1 -> {
                COROUTINE_SUSPENDED

                val applovinAdView = target as ApplovinAdView
                val provider = argument as String
                // Stored on the container first, so kind 0 applies it to views created later. It
                // is also pushed to the current view when one exists.
                applovinAdView.customData = provider
                val adView = applovinAdView.getMaxAdView()
                if (adView != null) {
                    adView.setCustomData(provider)
                }
                return Unit
            }
            2 -> {
                COROUTINE_SUSPENDED
                (target as ApplovinAdView).callback = argument as GarsavanAdsAdViewCallback
                return Unit
            }
            3 -> {
                COROUTINE_SUSPENDED
                (target as LevelPlayAdView).listener = argument as GarsavanAdsAdViewCallback
                return Unit
            }
            4 -> {
                COROUTINE_SUSPENDED
                (target as Lifecycle).addObserver(argument as ApplicationLifecycleObserver)
                return Unit
            }
            5 -> {
                COROUTINE_SUSPENDED

                // Turns the consent action into a state object and saves it in one step.
                val consentsServiceImpl = target as ConsentsServiceImpl
                consentsServiceImpl.doSaveConsents(consentsServiceImpl.createState(argument as UsercentricsConsentAction))
                return Unit
            }
            6 -> {
                COROUTINE_SUSPENDED
                // Runs the argument block under the target scope's context and returns whatever
                // that call returns.
                return runInterruptibleInExpectedContext(
                    (target as CoroutineScope).coroutineContext,
                    argument as Function0<Any?>
                )
            }
            7 -> {
                COROUTINE_SUSPENDED
                // Returns the remote image service's result for the given string directly.
                return (target as UCImageView).remoteImageService.getImage(argument as String)
            }
            8 -> {
                COROUTINE_SUSPENDED
                coroutineScope = target
                // A non-null target is returned as is. A null target passes the channel and the
                // message text to nh_2.c and yields null.
                return if (coroutineScope != null) {
                    coroutineScope
                } else {
                    val receiveChannel = argument as ReceiveChannel<*>
                    nh_2.c(
                        46,
                        receiveChannel,
                        "null element found in "
                    )
                    null
                }
            }
            9 -> {
                COROUTINE_SUSPENDED
                // Recomposes the given composition; null is passed as performRecompose's second
                // argument.
                val composition = (target as Recomposer).performRecompose(argument as ControlledComposition, null)
                val lock = (target as Recomposer).e
                val recomposer = target as Recomposer
                var continuation: Continuation<Unit>? = null
                // The list update, the counter decrement and the read of the continuation all
                // happen under the recomposer's lock.
                synchronized(lock) {
                    // Only a non-null result is queued for apply.
                    if (composition != null) {
                        recomposer.compositionsAwaitingApply.add(composition)
                    }
                    recomposer.p = recomposer.p - 1
                    continuation = recomposer.b()
                }
                // Resumed after the synchronized block has ended, so the lock is not held while
                // the continuation runs.
                if (continuation != null) {
                    continuation!!.resumeWith(Result.success(Unit))
                }
                return Unit
            }
            10 -> {
                COROUTINE_SUSPENDED
                (target as v_2).d.onCollected(argument as Map<String, Any?>)
                return Unit
            }
            11 -> {
                val file = argument as File
                COROUTINE_SUSPENDED
                // Any Throwable is logged as a warning and swallowed, so this kind always returns
                // Unit.
                try {
                    val contentResolver = (target as Context).contentResolver
                    // Reads the global setting "bmsdk_dfp". Nothing is written when the setting is
                    // absent.
                    val string = Settings.Global.getString(contentResolver, "bmsdk_dfp")
                    if (string != null) {
                        Log.d("Debugger", "Debug config found, restart the app to apply")
                        // Parent folders are created before writing. If they cannot be made,
                        // writeText throws and the catch below handles it.
                        file.parentFile?.mkdirs()
                        file.writeText(string)
                    }
                } catch (th: Throwable) {
                    Log.w("Debugger", th)
                }
                return Unit
            }
            12 -> {
                COROUTINE_SUSPENDED

                val state = target as State<*>
                // True only when target is Data and its version does not exceed the argument's.
                // Versions 3 against 5 give true, 6 against 5 give false, and a non-Data target
                // gives false.
                return (state is Data) && state.version <= (argument as State<*>).version
            }
            13 -> {
                COROUTINE_SUSPENDED
                // Returns the loaded font for the resource, using the argument context.
                return load(target as ResourceFont, argument as Context)
            }
            14 -> {
                val callbacksHolder = argument as h_2

                COROUTINE_SUSPENDED
                coroutineScope = target
                // Exactly one of the holder's two functions runs. h_2.c receives a non-null
                // target, and h_2.b runs with no argument when target is null.
                var delivered = coroutineScope != null
                if (delivered) {
                    h_2.c(callbacksHolder).invoke(coroutineScope)
                }
                if (!delivered) {
                    h_2.b(callbacksHolder).invoke()
                }
                return Unit
            }
            15 -> {
                COROUTINE_SUSPENDED
                // Without a cache manager nothing is released and the branch just returns.
                val mediaFileCacheManager: MediaFileCacheManager? = a_2.c(target as a_2)
                if (mediaFileCacheManager != null) {
                    mediaFileCacheManager.unholdMediaFiles(argument)
                    return Unit
                }
                return Unit
            }
            16 -> {
                val th = argument as Error
                COROUTINE_SUSPENDED
                (target as Repository.ResultCallback<Any?>).onError(th)
                return Unit
            }
            17 -> {
                val obj = argument
                COROUTINE_SUSPENDED
                (target as Repository.ResultCallback<Any?>).onSuccess(obj)
                return Unit
            }
            18 -> {
                val options = argument as BitmapFactory.Options
                COROUTINE_SUSPENDED
                val file2 = target as File?
                return if (file2 != null) file2.decodeToBitmapSafely(options) else null
            }
            19 -> {
                val buffer = argument as Buffer
                COROUTINE_SUSPENDED
                (target as ByteWriteChannel).writeBuffer.transferFrom(buffer)
                return Unit
            }
            20 -> {
                val uri = argument as Uri
                COROUTINE_SUSPENDED
                val downloadImageTask = target as DownloadImageTask
                // Reports the downloaded image location together with the task itself.
                downloadImageTask.c.onPathSuccess(downloadImageTask, uri)
                return Unit
            }
            21 -> {
                val uri = argument as Uri
                COROUTINE_SUSPENDED
                val downloadVideoTask = target as DownloadVideoTask
                // Reports the downloaded video location together with the task itself.
                downloadVideoTask.c.onVideoLoaded(downloadVideoTask, uri)
                return Unit
            }
            else -> {
                COROUTINE_SUSPENDED
                // Applies the caller's edit function directly to the mutable preferences; this
                // also covers unknown kinds that create normalized to 22.
                val mutablePreferences = target as MutablePreferences
                val function1 = argument as Function1<MutablePreferences, Unit>
                function1.invoke(mutablePreferences)
                return Unit
            }
        }
    }
}

/*
 * Runs one small suspendable action, chosen by an integer kind, against a state object and an
 * extra argument. The actions cover preference edits, consent saving, ad view setup, recomposition
 * bookkeeping, file and bitmap work, callback delivery and animator cleanup. A block fixes its
 * kind and argument when built, and run supplies the invocation input. The first when decides
 * whether the captured state survives or is replaced by that input. The second when then casts
 * state and arg to the types its kind expects, so a mismatched type ends in a ClassCastException.
 */
package app.ads.coroutines

import app.media.Diagnostics
import android.animation.Animator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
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
import com.applovin.impl.v9_2
import com.google.android.gms.internal.ads.zzgdm
import com.google.android.gms.internal.ads.zzgdo
import com.google.android.gms.internal.ads.zzgdp
import com.google.android.gms.internal.ads.zzgdq
import com.google.android.gms.internal.ads.zzgdr
import com.google.android.gms.internal.ads.zzijz
import com.garsavan.ads.GarsavanAdsAdViewCallback
import com.garsavan.ads.internal.adapter.applovin.ApplovinAdView
import com.garsavan.ads.internal.adapter.levelplay.LevelPlayAdView
import com.garsavan.internal.ApplicationLifecycleObserver
import com.usercentrics.sdk.models.settings.UsercentricsConsentAction
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.v2.consent.service.ConsentsServiceImpl
import io.bidmachine.nativead.tasks.DownloadImageTask
import io.bidmachine.nativead.tasks.DownloadVideoTask
import io.bidmachine.rendering.Repository
import io.bidmachine.rendering.internal.meanbackground.h_2
import io.bidmachine.util.cache.MediaFileCacheManager
import io.bidmachine.util.decodeToBitmapSafely
import io.bidmachine.v_2
import io.ktor.utils.io.ByteWriteChannel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runInterruptibleInExpectedContext
import kotlinx.io.Buffer

/**
 * The state is a var because run may overwrite it with the input, so a block reused across calls
 * keeps the last input as its state.
 */
internal class AdsCoroutineBlock(
    private val kind: Int,
    private var state: Any?,
    private val arg: Any?,
) {
    /**
     * Returns the branch's value: Unit for setter branches, otherwise the callee's result; for
     * example kind 2 returns the image lookup for the URL held in arg.
     */
    suspend fun run(input: Any?): Any? {
        // Blocks without a captured state take the invocation argument as their state.
        when (kind) {
            // For example, kind 5 keeps its captured ApplovinAdView, while kind 0 discards any
            // captured state and edits the MutablePreferences passed as input.
            1, 2, 5, 6, 7, 8, 9, 13, 14, 15, 18, 22, 24, 25 -> Unit
            else -> state = input
        }
        return when (kind) {
            0 -> {
                // The edit lambda comes from arg, and the preferences to change come from the
                // input.
                val preferences = state as MutablePreferences
                @Suppress("UNCHECKED_CAST")
                (arg as (MutablePreferences) -> Unit).invoke(preferences)
            }
            1 -> {
                val service = state as ConsentsServiceImpl
                // Builds the consent state from the action in arg and saves it, returning the
                // save's result.
                service.doSaveConsents(service.createState(arg as UsercentricsConsentAction))
            }
            2 -> (state as UCImageView).remoteImageService.getImage(arg as String)
            3 -> {
                // Kinds 3 and 4 start a builder from the input's zzbp result, add one entry under
                // the builder's own key and return the built value; kind 3 adds the string in arg,
                // kind 4 the object in arg together with its zza value.
                val builder: zzgdr = zzgdq.zza((state as zzgdp).zzbp() as zzgdo)
                builder.zzd(builder.zzb(), arg as String)
                builder.zza()
            }
            4 -> {
                val builder: zzgdr = zzgdq.zza((state as zzgdp).zzbp() as zzgdo)
                val key: zzijz = builder.zzb()
                val ad = arg as zzgdm
                builder.zzc(key, ad.zza(), ad)
                builder.zza()
            }
            5 -> {
                // The request id is taken first so the ad listener and revenue listener created
                // below share the same id.
                val adView = state as ApplovinAdView
                val requestId = adView.requestIdProvider()
                adView.consentSnapshot = adView.consentSnapshotProvider()
                // Any previous view is destroyed and detached before a new one is made, so at most
                // one view stays attached.
                adView.maxAdView?.let {
                    it.destroy()
                    adView.removeView(it)
                    adView.maxAdView = null
                }
                val created = adView.createMaxAdView(adView.adUnitId).also { adView.maxAdView = it }
                created.setPlacement(adView.placement)
                val handler = arg as Handler
                // Listeners, parameters and custom data are all set before loadAd is called.
                created.setListener(adView.createAdListener(requestId, handler))
                created.setRevenueListener(v9_2(6, requestId, adView, handler))
                adView.reviewReporter?.let { created.setAdReviewListener(com.applovin.impl.sdk.ad.e(7, it, requestId)) }
                created.setBackgroundColor(Color.TRANSPARENT)
                adView.extraParameters.forEach { created.setExtraParameter(it.key, it.value) }
                adView.localExtraParameters.forEach { created.setLocalExtraParameter(it.key, it.value) }
                adView.customData?.let(created::setCustomData)
                created.loadAd()
                // The layout uses -1 for width (match parent) and -2 for height (wrap content).
                adView.addView(created, FrameLayout.LayoutParams(-1, -2))
            }
            6 -> {
                val adView = state as ApplovinAdView
                val data = arg as String
                // Stored on the wrapper so a later kind 5 rebuild reapplies it, and pushed to the
                // current view if one exists.
                adView.customData = data
                adView.maxAdView?.setCustomData(data)
                Unit
            }
            7 -> {
                (state as ApplovinAdView).callback = arg as GarsavanAdsAdViewCallback
                Unit
            }
            8 -> {
                (state as LevelPlayAdView).callback = arg as GarsavanAdsAdViewCallback
                Unit
            }
            9 -> (state as Lifecycle).addObserver(arg as ApplicationLifecycleObserver)
            10 -> {
                val scope = state as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                runInterruptibleInExpectedContext(scope.coroutineContext, arg as () -> Any?)
            }
            11 -> {
                val element = state
                // The input is returned unchanged; a null input also triggers a diagnostic report
                // that names the channel in arg.
                if (element == null) Diagnostics.report(46, arg as ReceiveChannel<*>, "null element found in ")
                element
            }
            12 -> {
                val player = arg as MediaPlayer
                // Each call is guarded on its own, so a failing reset still lets release run; all
                // errors are dropped.
                try { player.reset() } catch (_: Throwable) {}
                try { player.release() } catch (_: Throwable) {}
            }
            13 -> (state as v_2).d.onCollected(arg as Map<*, *>)
            14 -> {
                val file = arg as File
                try {
                    // If the global setting is absent, nothing is written. Otherwise its text is
                    // written to the file after creating the parent directories, and any failure
                    // is only logged.
                    val connectionState = Settings.Global.getString((state as Context).contentResolver, "bmsdk_dfp") ?: return Unit
                    Log.d("Debugger", "Debug config found, restart the app to apply")
                    file.parentFile?.mkdirs()
                    file.writeText(connectionState)
                } catch (throwable: Throwable) {
                    Log.w("Debugger", throwable)
                }
                Unit
            }
            15 -> {
                val recomposer = state as Recomposer
                val scope = arg as ControlledComposition
                // A non-null result is queued for apply; p is decremented and b's result is taken
                // while holding e's lock, and that continuation is resumed only after the lock is
                // released.
                val outcome = recomposer.performRecompose(scope, null)
                val continuation = synchronized(recomposer.e) {
                    if (outcome != null) recomposer.compositionsAwaitingApply.add(outcome)
                    recomposer.p = recomposer.p - 1
                    recomposer.b()
                }
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            16 -> {
                val callbacks = arg as h_2
                // A null input calls the failure callback, and any other input is passed to the
                // success callback.
                when (val successValue = state) {
                    null -> h_2.b(callbacks).invoke()
                    else -> h_2.c(callbacks).invoke(successValue)
                }
                Unit
            }
            17 -> {
                val manager: MediaFileCacheManager? = io.bidmachine.rendering.internal.repository.a_2.c(
                    arg as io.bidmachine.rendering.internal.repository.a_2
                )
                // Releases the input's media files through the manager; nothing happens when no
                // manager is returned.
                manager?.unholdMediaFiles(state)
                Unit
            }
            18 -> (state as Repository.ResultCallback).onError(arg as io.bidmachine.util.Error)
            19 -> @Suppress("UNCHECKED_CAST") (arg as Repository.ResultCallback).onSuccess(state)
            // A null file yields null without any decoding.
            20 -> (state as File?)?.let { file -> decodeToBitmapSafely(file, arg as BitmapFactory.Options) }
            21 -> {
                val first = state as State<*>
                // True only when the input is Data and its version is not newer than arg's; for
                // example, versions 3 and 5 give true, while 6 and 5 give false.
                first is Data && first.version <= (arg as State<*>).version
            }
            22 -> (state as ResourceFont).load(arg as android.content.Context)
            23 -> {
                val writer = state as ByteWriteChannel
                val source = arg as Buffer
                // Moves the bytes of the buffer in arg into the channel's write buffer.
                writer.writeBuffer.transferFrom(source)
                Unit
            }
            24 -> {
                val task = state as DownloadImageTask
                // Kinds 24 and 25 report the downloaded Uri to the task's c callback, passing the
                // task itself along.
                task.c.onPathSuccess(task, arg as Uri)
            }
            25 -> {
                val task = state as DownloadVideoTask
                task.c.onVideoLoaded(task, arg as Uri)
            }
            else -> {
                // Every other kind cancels all animators in e.a(cache) under that map's lock and
                // then clears it. Each cancel is guarded so one failure does not skip the rest,
                // and any outer error is ignored.
                val cache = arg as io.bidmachine.rendering.internal.e
                try {
                    synchronized(io.bidmachine.rendering.internal.e.a(cache)) {
                        io.bidmachine.rendering.internal.e.a(cache).values.forEach { animator ->
                            try { (animator as Animator).cancel() } catch (_: Throwable) {}
                        }
                        io.bidmachine.rendering.internal.e.a(cache).clear()
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }
}

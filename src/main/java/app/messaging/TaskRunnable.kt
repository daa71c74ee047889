/*
 * Runs one of many small, unrelated jobs on a single target object, with the job chosen by an
 * integer type fixed at construction. Each branch of run casts target to the class it expects, so
 * a mismatched type and target throws ClassCastException. The branches persist a string queue to
 * preferences, time out an intent task, release DRM sessions, count down codec flushes, recreate
 * an activity, unbind a service and deliver a player message. The rest delegate to static helpers
 * of several libraries. The secondary constructor only reorders its arguments and discards the
 * middle one.
 */
package app.messaging

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.RippleHostView
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.PlayerMessage
import androidx.recyclerview.widget.w0_2
import app.activity.ActivityRecreator
import app.activity.RecreationCallbacks
import app.codec.CodecCallback
import app.dispatch.DispatchRunnable
import app.player.PreparedListener
import app.service.ServiceBinding
import app.util.Logger2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.inmobi.media.Aq
import com.inmobi.media.C0
import com.inmobi.media.Ej
import com.inmobi.media.Jj
import com.inmobi.media.W2
import com.inmobi.media.e5_2
import com.inmobi.media.p2_2
import com.inmobi.media.r6_2
import com.inmobi.media.v9_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.nh_2
import com.usercentrics.sdk.ui.accessibility.applyFocusRingBackground
import com.usercentrics.sdk.ui.components.UCButton
import com.usercentrics.sdk.ui.components.UCControllerId
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.components.cards.UCCard
import io.bidmachine.util.network.NetworkError
import io.bidmachine.util.network.NetworkRequest
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.TimeoutException

/** Runs one of several small tasks on [target], chosen by [type]. */
class TaskRunnable(val target: Any?, val type: Int) : Runnable {

    constructor(type: Int, ignored: Any?, target: Any?) : this(target, type)

    /** Counts down a pending codec flush and completes it once none are left. */
    private fun decrementPendingFlushCount() {
        // Performs the same countdown as branch 21 on another callback class: it decrements l
        // under lock a and does nothing while m is set.
        val codecCallback = target as io.bidmachine.media3.exoplayer.mediacodec.b
        synchronized(codecCallback.a) {
            if (!codecCallback.m) {
                codecCallback.l -= 1L
                val count = codecCallback.l
                // Example: with l at 2 the decrement leaves 1 and returns; at 1 it reaches 0 and
                // a() runs; at 0 it drops to -1 and an IllegalStateException is stored in n
                // instead.
                if (count > 0L) {
                    return
                }
                if (count < 0L) {
                    val e = IllegalStateException()
                    // Re-entering a monitor the thread already holds is allowed on the JVM, so
                    // this nested block cannot deadlock.
                    synchronized(codecCallback.a) {
                        codecCallback.n = e
                    }
                    return
                }
                codecCallback.a()
            }
        }
    }

    override fun run() {
        when (type) {
            0 -> com.google.firebase.messaging.b.a(target as Intent)
            1 -> {
                // Joins every queued string, each followed by the separator in c, and commits the
                // result under key b; holding the deque's monitor keeps the snapshot consistent
                // with other code that locks it. Example: deque [x, y] with separator "," is saved
                // as "x,y,".
                val messageManager = target as w0_2
                synchronized(messageManager.d as ArrayDeque<*>) {
                    val editor = (messageManager.a as SharedPreferences).edit()
                    val key = messageManager.b as String
                    val builder = StringBuilder()
                    for (s in messageManager.d as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(messageManager.c as String)
                    }
                    // commit writes synchronously and blocks until the preference file is updated,
                    // unlike apply.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            2 -> {
                // On timeout it logs the intent action and completes the task with null;
                // trySetResult leaves an already finished task unchanged.
                val myTask = target as IntentRequest
                val action = myTask.intent.action
                val message = "Service took too long to process intent: $action finishing."

                Log.w("FirebaseMessaging", message)
                myTask.taskCompletionSource.trySetResult(null)
            }
            // Types 3 to 10 each forward the target to a static helper; type 10 passes an r6_2 to
            // the helper on v9_2.
            3 -> Aq.a(target as Aq)
            4 -> C0.a(target as C0)
            5 -> Ej.a(target as Ej)
            6 -> Jj.a(target as Jj)
            7 -> W2.a(target as W2)
            8 -> e5_2.a(target as e5_2)
            9 -> p2_2.a(target as p2_2)
            10 -> v9_2.a(target as r6_2)
            11 -> {
                (target as UCControllerId).i()
            }
            12 -> {
                (target as UCToggle).applyFocusRingBackground()
            }
            13 -> {
                // Releases a DRM session at most once: flag c is set after the work, so a later
                // run skips it. The key request in a is released only when b is non-null, and the
                // session is then removed from list m of manager d.
                val session = target as io.bidmachine.media3.exoplayer.drm.d_2
                if (!session.c) {
                    val denied = session.b
                    if (denied != null) {
                        val selectedDrmKeyRequest = session.a
                        denied.release(selectedDrmKeyRequest)
                    }
                    val manager = session.d
                    val drmSessions = manager.m
                    drmSessions.remove(session)
                    session.c = true
                }
            }
            14 -> {
                val controller = target as io.bidmachine.media3.exoplayer.drm.b
                controller.release(null)
            }
            // Fails the request with a NetworkError that wraps a TimeoutException.
            15 -> {
                (target as NetworkRequest).a(true, null, NetworkError(TimeoutException("NetworkRequest timeout reached")))
            }
            16 -> {
                RippleHostView.a(target as RippleHostView)
            }
            17 -> {
                UCCard.b(target as UCButton)
            }
            18 -> {
                com.vungle.ads.internal.omsdk.c_2.a(target as com.vungle.ads.internal.omsdk.c_2)
            }
            19 -> {
                (target as PreparedListener).onPrepared()
            }
            20 -> {
                (target as Toolbar).invalidateMenu()
            }
            21 -> {
                val callback = target as CodecCallback
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        val count = callback.pendingFlushCount - 1L
                        callback.pendingFlushCount = count
                        // Example: a pendingFlushCount of 1 becomes 0 and onFlushCompleted runs; 3
                        // becomes 2 and nothing else happens; 0 becomes -1 and an
                        // IllegalStateException is stored as internalException.
                        if (count <= 0L) {
                            if (count < 0L) {
                                val e = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.internalException = e
                                }
                            } else {
                                callback.onFlushCompleted()
                            }
                        }
                    }
                }
            }
            22 -> {
                (target as DefaultTimeBar).d(false)
            }
            23 -> {
                (target as StyledPlayerControlView).j()
            }
            24 -> {
                val activity = target as Activity
                // Nothing is done for an activity that is already finishing.
                if (!activity.isFinishing) {
                    val handler = ActivityRecreator.mainHandler
                    val method = ActivityRecreator.relaunchMethod
                    // The plain recreate is used on API 28 and up, on 26 and 27 when no relaunch
                    // method was found, and on other levels when neither performStop method was
                    // found.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                    } else if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && method == null) {
                        activity.recreate()
                    } else if (ActivityRecreator.performStopLegacyMethod == null && ActivityRecreator.performStopMethod == null) {
                        activity.recreate()
                    } else {
                        // Falls back to a plain recreate when the token or thread is missing or relaunching fails
                        var relaunched = false
                        try {
                            // The activity's token and main thread are read reflectively; both
                            // must be non-null for the relaunch path, otherwise the plain recreate
                            // below runs.
                            val obj = ActivityRecreator.tokenField[activity]
                            val objUndefined = if (obj != null) ActivityRecreator.mainThreadField[activity] else null
                            if (obj != null && objUndefined != null) {
                                val application = activity.application
                                val n = RecreationCallbacks(activity)
                                // The callbacks are registered before relaunching, and the finally
                                // block posts a type 10 dispatch with them even when the relaunch
                                // call throws.
                                application.registerActivityLifecycleCallbacks(n)
                                handler.post(DispatchRunnable(9, n, obj))

                                try {
                                    if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                        // method cannot be null here, because a null method on 26
                                        // and 27 was already routed to the plain recreate above.
                                        method!!.invoke(objUndefined, obj, null, null, 0, false, null, null, false, false)
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    handler.post(DispatchRunnable(10, application, n))
                                }
                                // Set only after the relaunch returns; any throwable leaves it
                                // false, and a plain recreate follows.
                                relaunched = true
                            }
                        } catch (e: Throwable) {
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            25 -> {
                decrementPendingFlushCount()
            }
            26 -> {
                val binding = target as ServiceBinding
                // The bound flag is cleared before unbindService, so a repeated run logs a warning
                // instead of unbinding twice.
                if (binding.bound) {
                    binding.bound = false
                    binding.context.unbindService(binding)
                } else {
                    Logger2.w("bindService must be called before unbind")
                }
            }
            27 -> {
                LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            }
            28 -> {
                com.vungle.ads.internal.session.b.b(target as File)
            }
            else -> {
                // Any type not listed above, including negatives and values above 28, is treated
                // as a player message.
                val playerMessage = target as PlayerMessage
                try {
                    androidx.media3.exoplayer.g_2.b(playerMessage)
                } catch (e: ExoPlaybackException) {
                    androidx.media3.common.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    nh_2.m(e)
                    return
                }
            }
        }
    }
}

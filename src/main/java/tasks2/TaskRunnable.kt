/*
 * Runs one of many unrelated deferred actions against the object held in target, chosen by kind.
 * Each constructor fixes kind, and run casts target to the type that kind expects, so a mismatched
 * pair throws ClassCastException only when run executes. The two secondary constructors keep just
 * the intent or the downloads object as target, with kinds 6 and 21, and drop the other argument.
 * Some branches guard shared state with synchronized blocks on the target's own fields, while the
 * others act on the target directly.
 */
package tasks2

import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.RippleHostView
import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.recyclerview.widget.v0_2
import app.coroutines.MraidCallbackLambda
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ClosingFuture
import com.google.firebase.installations.FirebaseInstallations
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.b70
import com.inmobi.media.g2
import com.inmobi.media.g70
import com.inmobi.media.l6_2
import com.inmobi.media.pe_2
import com.inmobi.media.s7_2
import com.inmobi.media.xk
import com.inmobi.media.xm0
import com.inmobi.media.yb_2
import com.usercentrics.sdk.ui.accessibility.applyFocusRingForeground
import com.vungle.ads.internal.ui.view.g_2
import com.vungle.ads.internal.ui.x_2
import errors.ExceptionReporter
import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.iab.mraid.MraidWebViewController
import io.bidmachine.media3.common.util.Assertions
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.media3.exoplayer.offline.DownloadService
import io.bidmachine.media3.exoplayer.offline.d_2
import io.bidmachine.util.removeFromParent
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level
import logging.Logger2
import messaging.MessagingServiceTimeout
import scheduling.WorkCriticalSectionTask
import util.ResourceCloser

class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * The helper argument is not stored, so only the intent reaches run through kind 6.
     */
    constructor(helper: com.google.firebase.messaging.b_2, intent: Intent) : this(intent, kind = 6)
    constructor(downloads: d_2, service: DownloadService) : this(downloads, kind = 21)

    override fun run() {
        when (kind) {
            0 -> { val i = target as FirebaseInstallations; FirebaseInstallations.m; i.a(false) }
            1 -> InMobiAudio.a(target as InMobiAudio)
            // The callback call is skipped when c is null or empty.
            2 -> { val adView = target as MraidAdView; MraidAdView.Companion; val c = adView.c; if (c != null && c.length != 0) adView.a(c, MraidCallbackLambda(13, adView, null)) }
            // d is detached from its parent before it is destroyed.
            3 -> { val c = target as MraidWebViewController; MraidWebViewController.Companion; removeFromParent(c.d); c.d.destroy() }
            // The target state is chosen by comparing C with p: for example, C=2 and p=5
            // transitions to v, otherwise to w, both over duration D.
            4 -> { (target as Carousel).let { car -> car.q.setTransitionDuration(car.D); if (car.C < car.p) car.q.transitionToState(car.v, car.D) else car.q.transitionToState(car.w, car.D) } }
            5 -> {
                val codec = target as io.bidmachine.media3.exoplayer.mediacodec.b_2
                // The decrement and the check both happen under the lock on a, so two concurrent
                // runs cannot both see the same count.
                synchronized(codec.a) {
                    // Once m is set, the decrement is skipped entirely.
                    if (!codec.m) {
                        // Releases at zero pending operations; a negative count is recorded as an error.
                        codec.l -= 1L
                        val pending = codec.l
                        if (pending <= 0L) {
                            if (pending < 0L) {
                                val error = IllegalStateException()
                                // For example, l going from 0 to -1 stores a new
                                // IllegalStateException in n instead of calling a().
                                synchronized(codec.a) { codec.n = error }
                            } else {
                                codec.a()
                            }
                        }
                    }
                }
            }
            6 -> com.google.firebase.messaging.b_2.a(target as Intent)
            7 -> {
                val queue = target as v0_2
                // The deque's lock is held while iterating, so code that takes the same lock
                // cannot change it during serialization.
                synchronized(queue.e as ArrayDeque<*>) {
                    val editor = (queue.b as SharedPreferences).edit()
                    val key = queue.c as String
                    val builder = StringBuilder()
                    // Each item is followed by the string in d, so items "a","b" with "," produce
                    // "a,b," with a trailing copy.
                    for (item in queue.e as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(queue.d as String)
                    }
                    // commit writes synchronously on the current thread rather than in the
                    // background.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            // trySetResult leaves an already completed task unchanged instead of throwing.
            8 -> { val h = target as MessagingServiceTimeout; Log.w("FirebaseMessaging", "Service took too long to process intent: " + h.intent.action + " finishing."); h.completion.trySetResult(null) }
            9 -> b70.b(target as b70)
            10 -> g2.a(target as g2)
            11 -> g70.a(target as g70)
            12 -> l6_2.a(target as l6_2)
            13 -> s7_2.a(target as s7_2)
            14 -> xk.a(target as pe_2)
            15 -> xm0.a(target as xm0)
            16 -> yb_2.a(target as yb_2)
            17 -> com.vungle.ads.internal.session.b_2.b(target as File)
            18 -> applyFocusRingForeground(target as LinearLayoutCompat)
            19 -> x_2.a(true, target as x_2)
            20 -> { val dh = target as DownloadHelper; Assertions.checkNotNull(dh.i).onPrepared(dh) }
            21 -> { val h = target as d_2; h.b.getCurrentDownloads(); val action = DownloadService.ACTION_INIT }
            22 -> (target as Toolbar).invalidateMenu()
            // Listeners are told of the destroyed surface before both objects are released and
            // cleared, so a later run finds h null and skips the listeners.
            23 -> { val g = target as SphericalGLSurfaceView; val s = g.h; if (s != null) for (l in g.a as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) l.onVideoSurfaceDestroyed(s); g.g?.release(); s?.release(); g.g = null; g.h = null }
            24 -> g_2.a(target as g_2)
            25 -> RippleHostView.a(target as RippleHostView)
            // This is the same zero check as kind 5 but without a lock: m going from 1 to 0 calls
            // d.a(), and from 0 to -1 it logs "-1".
            26 -> { val c = target as CompositingVideoSinkProvider; c.m--; if (c.m <= 0) { if (c.m < 0) Logger2.warn(c.m.toString()) else c.d.a() } }
            27 -> { val w = target as WorkInitializer; w.d.runCriticalSection(WorkCriticalSectionTask(w, 18)) }
            // This is the same teardown as kind 23, applied to the androidx
            // SphericalGLSurfaceView.
            28 -> { val g = target as androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView; val s = g.h; if (s != null) for (l in g.a as CopyOnWriteArrayList<androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView.VideoSurfaceListener>) l.onVideoSurfaceDestroyed(s); g.g?.release(); s?.release(); g.g = null; g.h = null }
            else -> { val c = target as AutoCloseable; ClosingFuture.d; try { ResourceCloser.close(c) } catch (e: Exception) { ExceptionReporter.report(e); ClosingFuture.d.a().log(Level.WARNING, "thrown by close()", e) } }
        }
    }
}

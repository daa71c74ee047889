/*
 * Decides whether an interaction with an ad creative drew a real response, and reports it either
 * as a visual-difference result or as a delayed semantic action such as expand or collapse. After
 * a click on a visual profile, it captures WebView snapshots through the bitmap scanner after
 * short delays and compares them against a threshold and against the ambient values currentDiff
 * and baselineDiff. Semantic reports wait out the interaction window and are dropped once a visual
 * report has been sent. All coroutines share one supervisor scope on the main dispatcher, and
 * nothing visual runs until a WebView reference has been set through create().
 */
package io.bidmachine.rendering.internal.detector.alrilia

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import app.alrilia.AlriLiaAmbientCheck
import io.bidmachine.iab.mraid.MraidWebViewController
import io.bidmachine.rendering.internal.Logger2
import io.bidmachine.rendering.model.alrilia.CreativeProfile
import io.bidmachine.rendering.model.alrilia.CreativeProfileInfo
import io.bidmachine.rendering.model.alrilia.AlriLiaAction
import io.bidmachine.rendering.model.alrilia.AlriLiaParams
import io.bidmachine.rendering.model.alrilia.AlriLiaReport
import io.bidmachine.rendering.model.alrilia.VisualConfig
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlriLiaDetector(
    private val params: AlriLiaParams,
    private val visualDiffSource: AlriLiaBitmapScanner,
) {
    /**
     * Defaults the scanner to an AverageHashDetector built from the same params.
     */
    constructor(params: AlriLiaParams) : this(params, AverageHashDetector(params))

    companion object {
        // Only these profiles use the visual path; any other profile gets only semantic reports.
        val visualProfiles = listOf(
            CreativeProfile.PLAYABLE,
            CreativeProfile.LIKELY_PLAYABLE,
            CreativeProfile.INTERACTIVE_HTML,
        )

        fun create(
            params: AlriLiaParams,
            webViewController: MraidWebViewController
        ): AlriLiaDetector {
            val detector = AlriLiaDetector(params)
            // A weak reference keeps the detector from holding the WebView alive. Without
            // create(), webViewRef stays null and both startDetection() and onCreativeClick()
            // return early.
            detector.webViewRef = WeakReference(webViewController.mraidWebView)
            return detector
        }
    }

    /**
     * A zero or negative window falls back to the default, so 0 becomes 2500 ms.
     */
    private val interactionWindowMs = params.interactionWindowMs
        .takeIf { it > 0 }
        ?: 2500L

    var creativeProfileInfo: CreativeProfileInfo = params.creativeProfileInfo
    private val semanticJobs = mutableListOf<Job>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val visualDetectStarted = AtomicBoolean(false)
    private val pending = AtomicBoolean(false)
    private var webViewRef: WeakReference<WebView>? = null
    private var currentDiff = 0.0

    private var baselineDiff = 0.0
    private var visualJob: Job? = null
    private var clickJob: Job? = null
    /**
     * Set once a visual report goes out. After that, further clicks are ignored and every pending
     * semantic report is suppressed.
     */
    private var visualReported = false

    /**
     * Cancels the pending click analysis and every scheduled semantic report, so leaving the ad
     * sends none of them.
     */
    fun onExternalNavigation(source: String) {
        Logger2.log("AlriLia", "External navigation detected: $source")
        clickJob?.cancel()
        clickJob = null
        semanticJobs.forEach { it.cancel() }
        semanticJobs.clear()
    }

    fun onCollapse() {
        // Cancelling the click analysis first means a collapse reports only through the semantic
        // path.
        clickJob?.cancel()
        clickJob = null
        scheduleSemanticReport(AlriLiaAction.COLLAPSE)
    }

    fun onExpand() {
        clickJob?.cancel()
        clickJob = null
        scheduleSemanticReport(AlriLiaAction.EXPAND)
    }

    fun onCreativeClick() {
        val config = params.visualConfig ?: return
        Logger2.log("AlriLia", "Creative clicked")

        val profile = creativeProfileInfo.creativeProfile
        if (profile !in visualProfiles) return

        if (visualReported) {
            Logger2.log("AlriLia", "Visual path already reported in this phase, input ignored")
            return
        }

        // Only one click analysis runs at a time; a click while it is active is ignored rather
        // than restarting it.
        val job = clickJob
        if (job != null && job.isActive) return

        val view = webViewRef?.get() ?: return
        // Captured at click time, so timeFromInteractionMs includes the capture delays.
        val startMs = SystemClock.elapsedRealtime()
        clickJob = scope.launch {
            runVisualDiff(view, config, startMs)
        }
    }

    fun startDetection() {
        val creativeProfile = creativeProfileInfo.creativeProfile
        if (creativeProfile !in visualProfiles) return
        Logger2.log(
            "AlriLia",
            "visualDetect start() PROFILE IS: ${creativeProfileInfo.creativeProfile}"
        )
        startVisualDetect()
    }

    fun release() {
        // Cancelling the scope stops sampling, click analysis and semantic jobs together. Any
        // later launch in this cancelled scope will not run its body.
        scope.cancel()
        visualJob = null
        clickJob = null
        semanticJobs.clear()
        webViewRef?.clear()
        webViewRef = null
    }

    private suspend fun runVisualDiff(
        view: View,
        config: VisualConfig,
        startMs: Long
    ) {
        // Ambient values are taken before the post-click delay
        val ambientDiff = currentDiff
        val ambientBaseline = baselineDiff
        // For example, a multiplier of 2.0 with an ambient diff of 0.6 gives 1.2, which is above
        // 1.0 and so counts as high motion.
        val highAmbientMotion = config.baselineMultiplier * ambientDiff > 1.0

        delay(100L)
        val firstBitmap = visualDiffSource.captureView(view) ?: return

        val rmsDiff: Double
        val usedBaseline: Double

        if (highAmbientMotion) {
            // High ambient motion: single-shot comparison of two frames
            delay(50L)
            val secondBitmap = visualDiffSource.captureView(view) ?: return
            rmsDiff = visualDiffSource.compareBitmapsAsync(firstBitmap, secondBitmap)
            usedBaseline = ambientBaseline
        } else {
            // Low ambient motion: peak diff over a chain of snapshots
            rmsDiff = collectMaxRmsDiff(firstBitmap, view)
            usedBaseline = ambientDiff
        }

        Logger2.log("AlriLia", "postClick Phase finished. diff=$rmsDiff")
        // Both bars must be met. With a threshold of 0.1, a multiplier of 2 and a baseline of
        // 0.04, a diff of 0.12 passes (it is at least 0.08), while 0.07 fails the threshold.
        if (rmsDiff >= config.diffThreshold &&
            rmsDiff >= config.baselineMultiplier * usedBaseline
        ) {
            Logger2.log("AlriLia", "AlriLia reported")
            visualReported = true
            sendReport(
                AlriLiaReport(
                    action = AlriLiaAction.VISUAL_DIFF,
                    profile = creativeProfileInfo.creativeProfile,
                    profileSource = creativeProfileInfo.profileSource,
                    rmsDiff = rmsDiff,
                    baseline = usedBaseline,
                    timeFromInteractionMs = SystemClock.elapsedRealtime() - startMs
                )
            )
        }
    }

    /**
     * Takes three captures 250 ms apart and compares each one with the previous frame. A failed
     * capture skips its round without updating previous, so the next round compares against an
     * older frame. If every capture fails, the result is 0.0.
     */
    private suspend fun collectMaxRmsDiff(
        firstBitmap: Bitmap,
        view: View,
    ): Double {
        var peakDiff = 0.0
        var previous = firstBitmap
        repeat(3) {
            delay(250L)
            val current = visualDiffSource.captureView(view) ?: return@repeat
            val diff = visualDiffSource.compareBitmapsAsync(previous, current)
            Logger2.log("AlriLia", "postClick phase computed diff=$diff")
            if (diff > peakDiff) peakDiff = diff
            previous = current
        }
        return peakDiff
    }

    private fun startVisualDetect() {
        params.visualConfig ?: return
        val view = webViewRef?.get() ?: return
        // compareAndSet makes ambient sampling start at most once per detector, even if
        // startDetection() is called again.
        if (visualDetectStarted.compareAndSet(false, true)) {
            Logger2.log("AlriLia", "startVisualDetect profile: ${creativeProfileInfo.creativeProfile}")
            currentDiff = 0.0
            baselineDiff = 0.0

            visualJob = scope.launch {
                AlriLiaAmbientCheck(
                    300L,
                    this@AlriLiaDetector,
                    view
                )
            }
        }
    }

    // Restarts ambient sampling with reset diffs and a short interval
    internal fun restartVisualDetect() {
        // Unlike startVisualDetect(), this skips the started flag and the visualConfig check. It
        // cancels the old sampling job before launching a new one, so only one sampler runs.
        val view = webViewRef?.get() ?: return
        visualJob?.cancel()
        visualJob = null
        currentDiff = 0.0
        baselineDiff = 0.0
        visualJob = scope.launch {
            AlriLiaAmbientCheck(
                50L,
                this@AlriLiaDetector,
                view
            )
        }
    }

    private fun sendReport(report: AlriLiaReport) {
        Logger2.log("AlriLia", "reportAlriLia: $report")
        // If there is no tracking object, the report is dropped after logging.
        params.alriLiaTrackingObject?.reportAlriLia(report)
    }

    fun scheduleSemanticReport(action: AlriLiaAction) {
        Logger2.log("AlriLia", "scheduleSemanticReport: ${action.value}")
        val startMs = SystemClock.elapsedRealtime()

        // Completed jobs are pruned so the list does not grow, while active ones stay so
        // onExternalNavigation() can cancel them.
        semanticJobs.removeAll { it.isCompleted }
        val job = scope.launch {
            // Elapsed time is measured inside the coroutine, so the delay covers only what is left
            // of the window after the launch.
            val elapsed = SystemClock.elapsedRealtime() - startMs
            if (elapsed < interactionWindowMs) {
                delay(interactionWindowMs - elapsed)
            }
            // This check runs after the wait, so a visual report sent during the window suppresses
            // this semantic one.
            if (visualReported) return@launch
            val report = AlriLiaReport(
                action = action,
                profile = creativeProfileInfo.creativeProfile,
                profileSource = creativeProfileInfo.profileSource,
                timeFromInteractionMs = SystemClock.elapsedRealtime() - startMs
            )
            params.alriLiaTrackingObject?.reportAlriLia(report)
        }
        semanticJobs.add(job)
    }
}

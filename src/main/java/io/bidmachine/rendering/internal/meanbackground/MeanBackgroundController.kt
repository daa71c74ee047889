/*
 * Wires the mean-background pipeline for a View and submits it as a task. Each schedule call
 * builds a ShowEventCollector with a delay of 1000 around one of two schedules, InitCoroutine or
 * EdpAppEventQueue. Each schedule gets a fresh EdgeScanner and CacheRefreshCoroutine built for the
 * given fallback color. Both of those share the controller's single BucketState: the scanner
 * reports to it as its listener, and the detector receives it as its bucket. Sources, worker
 * context and task managers are created lazily once and reused by every call.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Color
import android.view.View
import io.bidmachine.rendering.internal.Dispatchers2
import io.bidmachine.util.log.LoggerInstance
import io.bidmachine.util.taskmanager.TaskManager
import io.bidmachine.util.taskmanager.handler.HandlerTaskManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/**
 * The default context pairs a SupervisorJob with the worker dispatcher, so a failing child job
 * does not cancel its siblings.
 */
internal class MeanBackgroundController(
    private val context: CoroutineContext = SupervisorJob() + Dispatchers2.getInstance().workerDispatcher(),
    private val config: Config = Config(),
) {

    /**
     * Only parts of the ranges are read: dimensionsRangePx.last sizes the sampling strategies and
     * the detector, and the whole range goes to BitmapSource. sampleStepRangePx supplies the
     * detector's min and max row periods.
     */
    data class Config(
        /**
         * Range of sampled dimensions for the content, in pixels.
         */
        val dimensionsRangePx: IntRange = 200..512,

        /**
         * Max offset of corners' rects from the content bounds, in pixels.
         */
        val maxOffsetPx: Int = 5,

        /**
         * Max size of corners' rects, in pixels.
         */
        val maxSampleSizePx: Int = 25,

        /**
         * Range of the row sampling step, in pixels.
         */
        val sampleStepRangePx: IntRange = 1..8,

        /**
         * Minimal alpha value required for alpha-channel pixels to be detected as "content pixel", in range from 0 to 1.
         */
        val detectorAlphaThreshold: Float = 0.01f,

        /**
         * Minimal contrast value between pixels to detect borders, in range from 0 to 1.
         */
        val detectorTolerance: Float = 0.02f,

        /**
         * Minimal brightness of pixels detected as "content pixel", in range from 0 to 1.
         */
        val detectorBrightnessThreshold: Float = 0.04f,
    )

    /**
     * This lazy block reads handlerTaskManager and logger only on first access, by which time
     * their own lazy delegates exist, so declaring them below is fine.
     */
    private val taskManager: TaskManager by lazy {
        TaskManager(
            tag = MeanBackgroundController::class.java.simpleName,
            parentManager = handlerTaskManager,
            logger = logger,
            initialStateNotActive = false,
        )
    }

    private val handlerTaskManager: HandlerTaskManager by lazy { HandlerTaskManager() }

    private val logger: LoggerInstance by lazy { LoggerInstance(MeanBackgroundController::class.java.simpleName) }

    private val workerContext: WorkerContext by lazy { WorkerContext(context) }

    private val pixelSource: PixelSource by lazy { PixelSource() }
    private val bitmapSource: BitmapSource by lazy { BitmapSource(config.dimensionsRangePx) }
    /**
     * One BucketState per controller: every scanner and detector built below shares it, so
     * overlapping schedules report through the same object.
     */
    private val collector = BucketState()

    /**
     * Corners use a Fixed strategy targeting dimensionsRangePx.last, which is 512 with the default
     * config.
     */
    private val cornerProvider = CornerRectsProvider(
        CornerRectsProvider.Config(
            maxOffsetPx = config.maxOffsetPx,
            maxSampleSizePx = config.maxSampleSizePx,
            samplingStrategy = SamplingStrategy.Fixed(config.dimensionsRangePx.last),
        ),
    )

    /**
     * minContentDimensionPx is fixed at 35 here and is not taken from Config.
     */
    private val meanConfig = EdgeScanner.Config(
        minContentDimensionPx = 35,
        samplingStrategy = SamplingStrategy.Fixed(config.dimensionsRangePx.last),
    )

    /**
     * onScheduleSuccess reaches ShowEventCollector as onMediaInitiated, and onResult is passed
     * through unchanged.
     */
    fun scheduleMeanBackground(
        view: View,
        fallbackColor: Int?,
        onScheduleSuccess: () -> Unit,
        onResult: (Any?) -> Unit,
    ) {
        // A new scanner and detector are built on every call, while the sources and workerContext
        // are shared.
        taskManager.executeSafely(
            ShowEventCollector(
                creator = view,
                delay = 1000L,
                schedule = InitCoroutine(
                    cacheKeySource = pixelSource,
                    mediaContentProvider = bitmapSource,
                    collector = createCollector(fallbackColor),
                    detector = createDetector(fallbackColor),
                    workerContext = workerContext,
                ),
                workerContext = workerContext,
                onMediaInitiated = onScheduleSuccess,
                onResult = onResult,
            ),
        )
    }

    /**
     * Same wiring as scheduleMeanBackground, but the schedule is EdpAppEventQueue, which also
     * receives cornerProvider and takes pixelSource directly.
     */
    fun scheduleMeanBackgroundWithCache(
        view: View,
        fallbackColor: Int?,
        onScheduleSuccess: () -> Unit,
        onResult: (Any?) -> Unit,
    ) {
        taskManager.executeSafely(
            ShowEventCollector(
                creator = view,
                delay = 1000L,
                schedule = EdpAppEventQueue(
                    pixelSource = pixelSource,
                    mediaContentProvider = bitmapSource,
                    collector = createCollector(fallbackColor),
                    cornerProvider = cornerProvider,
                    detector = createDetector(fallbackColor),
                    workerContext = workerContext,
                ),
                workerContext = workerContext,
                onMediaInitiated = onScheduleSuccess,
                onResult = onResult,
            ),
        )
    }

    /**
     * A null fallback color reaches PixelFilter as is, which then switches to its alpha or
     * brightness test.
     */
    private fun createCollector(fallbackColor: Int?): EdgeScanner {
        return EdgeScanner(
            context = context,
            config = meanConfig,
            pixelFilter = PixelFilter(
                PixelFilter.Config(
                    backgroundColor = fallbackColor,
                    alphaThreshold = config.detectorAlphaThreshold,
                    tolerance = config.detectorTolerance,
                    brightnessThreshold = config.detectorBrightnessThreshold,
                ),
            ),
            listener = collector,
        )
    }

    /**
     * Unlike the scanner, the detector substitutes Color.BLACK for a null fallback color, so the
     * two can work from different background colors.
     */
    private fun createDetector(fallbackColor: Int?): CacheRefreshCoroutine {
        return CacheRefreshCoroutine(
            config = CacheRefreshCoroutine.Config(
                backgroundColor = fallbackColor ?: Color.BLACK,
                minSampleSizePx = config.dimensionsRangePx.last,
                minSamplingRowsPxPeriod = config.sampleStepRangePx.first,
                maxSamplingRowsPxPeriod = config.sampleStepRangePx.last,
                mode = CacheRefreshCoroutine.Config.Mode.Default,
            ),
            bucket = collector,
        )
    }
}

/*
 * Scores how much a view's appearance changed between two captures by comparing average hashes.
 * captureView grabs a downscaled bitmap through a lazily built ViewCapturer. compareBitmapsAsync
 * reduces each bitmap to an 8x8 grid of mean luminances on a worker dispatcher and returns the
 * fraction of cells that differ.
 */
package io.bidmachine.rendering.internal.detector.alrilia

import android.graphics.Bitmap
import android.view.View
import app.alrilia.TaskManagerFactory
import io.bidmachine.rendering.internal.DispatcherProvider
import io.bidmachine.rendering.internal.meanbackground.ViewCapturer
import io.bidmachine.rendering.model.alrilia.AlriLiaParams
import io.bidmachine.util.taskmanager.handler.HandlerTaskManager
import kotlinx.coroutines.withContext
import kotlin.math.abs

internal class AverageHashDetector(
    params: AlriLiaParams
) : AlriLiaBitmapScanner {
    companion object {
        private const val HASH_SIZE = 8
        private const val VALUES_COUNT = HASH_SIZE * HASH_SIZE
        /**
         * On the 0..1 luminance scale this equals four 8-bit levels. A cell counts as changed only
         * when its mean moves by more than that.
         */
        private const val DIFF = 4 / 255f

        // Mean normalized luminance of each cell in an 8x8 grid over the bitmap.
        private fun computeAverageHash(bitmap: Bitmap): FloatArray {
            val width = bitmap.width
            val height = bitmap.height
            val hash = FloatArray(VALUES_COUNT)

            // An empty bitmap yields an all-zero hash, so it compares as identical to another
            // empty or all-black bitmap.
            if (width <= 0 || height <= 0) return hash

            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

            val cellSum = FloatArray(VALUES_COUNT)
            val cellCount = IntArray(VALUES_COUNT)
            for (y in 0 until height) {
                // Integer scaling maps each row and column to a cell. With width 100, x 12 gives
                // 96/100 = 0, x 13 gives 104/100 = 1 and x 99 gives 7. Cells can therefore cover
                // unequal pixel counts, which is why sums and counts are kept per cell.
                val cellY = (y * HASH_SIZE) / height
                val rowOffset = y * width
                for (x in 0 until width) {
                    val cellX = (x * HASH_SIZE) / width
                    val pixel = pixels[rowOffset + x]
                    // The alpha channel in the top byte is ignored.
                    val r = (pixel shr 16) and 0xFF
                    val g = (pixel shr 8) and 0xFF
                    val b = pixel and 0xFF
                    val luminance = 0.299f * r + 0.587f * g + 0.114f * b
                    val cellIndex = cellY * HASH_SIZE + cellX
                    cellSum[cellIndex] += luminance / 255f
                    cellCount[cellIndex]++
                }
            }

            for (i in 0 until VALUES_COUNT) {
                hash[i] = if (cellCount[i] > 0) cellSum[i] / cellCount[i] else 0f
            }
            return hash
        }

        // Share of grid cells whose mean luminance differs by more than DIFF.
        private fun calculateHashDistance(a: Bitmap, b: Bitmap): Double {
            val hashA = computeAverageHash(a)
            val hashB = computeAverageHash(b)
            var diffCount = 0
            for (i in 0 until VALUES_COUNT) {
                if (abs(hashA[i] - hashB[i]) > DIFF) {
                    diffCount++
                }
            }
            // The result ranges from 0 to 1; for example, 16 changed cells give 16/64 = 0.25.
            return diffCount.toDouble() / VALUES_COUNT
        }
    }

    /**
     * Lazy creation defers reading downscaleMaxSidePx, which is declared below, until the first
     * capture. An eager initializer here would read it before assignment and see 0.
     */
    private val viewCapturer: ViewCapturer by lazy { ViewCapturer(taskManager, downscaleMaxSidePx) }
    private val downscaleMaxSidePx: Int = params.visualConfig?.downscaleMaxSidePx ?: 128
    private val taskManager: HandlerTaskManager by lazy { TaskManagerFactory.get() }

    override suspend fun captureView(view: View): Bitmap = viewCapturer.capture(view)
    override suspend fun compareBitmapsAsync(baseBitmap: Bitmap, overlayBitmap: Bitmap): Double =
        withContext(DispatcherProvider.getInstance().workDispatcher()) {
            calculateHashDistance(
                a = baseBitmap,
                b = overlayBitmap
            )
        }
}

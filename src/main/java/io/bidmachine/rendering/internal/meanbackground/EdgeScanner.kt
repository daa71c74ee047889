/*
 * Finds a content rectangle in a bitmap by scanning inward from each edge until a pixel passes
 * PixelFilter's test. computeOnContext copies the region's pixels once, then scans left, top,
 * right and bottom in that order, reporting each found edge and the final rect to the Listener. It
 * returns the sample size from Config's SamplingStrategy. It returns null if any edge finds no
 * matching pixel or the edges cross, and then onCompleted is not called.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect
import io.bidmachine.rendering.internal.Dispatchers2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class EdgeScanner(
    context: CoroutineContext,
    private val config: Config,
    private val pixelFilter: PixelFilter,
    private val listener: Listener,
) {

    /**
     * The worker dispatcher is added last, so it replaces any dispatcher already in the caller's
     * context.
     */
    private val context = context + Dispatchers2.getInstance().workerDispatcher()

    enum class Direction(val orientation: Orientation) {
        Left(Orientation.Horizontal),
        Top(Orientation.Vertical),
        Right(Orientation.Horizontal),
        Bottom(Orientation.Vertical),
    }

    data class Config(
        val minContentDimensionPx: Int,
        val samplingStrategy: SamplingStrategy,
    ) {
        fun computeSampleSize(fullBitmapRect: Rect) = samplingStrategy.sampleSize(
            width = fullBitmapRect.width(),
            height = fullBitmapRect.height(),
            targetSize = minContentDimensionPx,
        )
    }

    suspend fun computeOnContext(bitmap: Bitmap, fullBounds: Rect = Rect(0, 0, bitmap.width, bitmap.height)) =
        withContext(context) {
            listener.onStart()

            val sampleSize = config.computeSampleSize(fullBounds)
            val pixels = IntArray(fullBounds.width() * fullBounds.height())
            // Copies the region into a row-major array whose stride is the region width; scanEdge
            // indexes it relative to fullBounds.left and top.
            bitmap.getPixels(pixels, 0, fullBounds.width(), fullBounds.left, fullBounds.top, fullBounds.width(), fullBounds.height())

            val left = scanEdge(Direction.Left, fullBounds, pixels, bitmap.hasAlpha(), null)?.also(listener::onLeftRow)
                ?: return@withContext null
            val top = scanEdge(Direction.Top, fullBounds, pixels, bitmap.hasAlpha(), left..fullBounds.right)?.also(listener::onTopRow)
                ?: return@withContext null
            val right =
                scanEdge(Direction.Right, fullBounds, pixels, bitmap.hasAlpha(), top until fullBounds.bottom)?.also(listener::onRightRow)
                    ?: return@withContext null
            val bottom =
                scanEdge(Direction.Bottom, fullBounds, pixels, bitmap.hasAlpha(), left..right)?.also(listener::onBottomRow)
                    ?: return@withContext null

            if ((left > right) || (top > bottom)) {
                // Content bounds are too narrow
                return@withContext null
            }
            val contentBounds = Rect(left, top, right, bottom)

            listener.onCompleted(contentBounds)
            // The result is the sample size, not contentBounds; the bounds reach callers only
            // through listener.onCompleted.
            sampleSize
        }

    private fun scanEdge(
        edgeType: Direction,
        fullBounds: Rect,
        imagePixels: IntArray,
        hasAlpha: Boolean,
        refRange: IntProgression?,
    ): Int? {
        // The outer progression steps inward from the edge, over columns for Left/Right and over
        // rows for Top/Bottom. The inner one walks along each line. refRange replaces the inner
        // range only for Left and Right, so Top and Bottom always walk the full width.
        val (iterLeft, iterRight) = when (edgeType) {
            Direction.Top -> (fullBounds.top until fullBounds.bottom) to
                    (fullBounds.left until fullBounds.right)

            Direction.Bottom -> (fullBounds.bottom - 1 downTo fullBounds.top) to
                    (fullBounds.left until fullBounds.right)

            Direction.Left -> (fullBounds.left until fullBounds.right) to
                    (refRange ?: (fullBounds.top until fullBounds.bottom))

            Direction.Right -> (fullBounds.right - 1 downTo fullBounds.left) to
                    (refRange ?: (fullBounds.top until fullBounds.bottom))
        }

        val sourceWidth = fullBounds.width()
        for (l in iterLeft) {
            for (r in iterRight) {
                // Horizontal directions step over columns, so the outer value is x; vertical ones
                // swap the pair so that it is y.
                val (x, y) = if (edgeType.orientation == Orientation.Horizontal) {
                    l to r
                } else {
                    r to l
                }
                // Example: bounds (10,20,110,70) and pixel (12,21) map to index 2 + 1*100 = 102.
                val colorInt = imagePixels[(x - fullBounds.left) + (y - fullBounds.top) * sourceWidth]
                // The first accepted pixel ends the whole scan, so the edge is the first outer
                // line holding any such pixel.
                if (pixelFilter.isBackgroundPixel(colorInt, hasAlpha)) {
                    return l // Horizontal[Left, Right], Vertical[Top, Bottom]
                }
            }
        }
        // Null means no pixel in the scanned range passed the filter, which makes computeOnContext
        // return null.
        return null
    }

    enum class Orientation {
        Horizontal,
        Vertical;
    }
}

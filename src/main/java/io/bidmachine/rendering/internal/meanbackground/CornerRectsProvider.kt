/*
 * Builds four square sample rects, each inset into one corner of a bounds rect. Config turns the
 * bounds size into an inset offset and a square side through its SamplingStrategy, with
 * maxOffsetPx and maxSampleSizePx as targets. createCornerRects applies both to every corner in
 * TopLeft, TopRight, BottomLeft, BottomRight order.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Rect

internal class CornerRectsProvider(
    private val config: Config,
) {

    enum class Corner {
        TopLeft,
        TopRight,
        BottomLeft,
        BottomRight;
    }

    data class Config(
        val maxOffsetPx: Int,
        val maxSampleSizePx: Int,
        val samplingStrategy: SamplingStrategy,
    ) {
        fun computeOffset(fullBounds: Rect) = samplingStrategy.sampleSize(
            width = fullBounds.width(),
            height = fullBounds.height(),
            targetSize = maxOffsetPx,
        )

        fun computeCornerSampleSize(fullBounds: Rect) = samplingStrategy.sampleSize(
            width = fullBounds.width(),
            height = fullBounds.height(),
            targetSize = maxSampleSizePx,
        )
    }

    fun createCornerRects(fullBounds: Rect): List<Rect> {
        // Bounds with zero or negative width or height give an empty list rather than four rects.
        if (fullBounds.isEmpty) {
            return emptyList()
        }
        // Each rect is shifted inward by offset and spans cornerSampleSize per side; e.g. bounds
        // (0,0,100,80) with offset 5 and size 25 give TopLeft (5,5,30,30) and BottomRight
        // (70,50,95,75). Rects are not clipped, so bounds narrower than 2*(offset+size) give
        // overlapping rects.
        return Corner.values().map { corner ->
            val offset = config.computeOffset(fullBounds)
            val cornerSampleSize = config.computeCornerSampleSize(fullBounds)
            when (corner) {
                Corner.TopLeft -> Rect(
                    fullBounds.left + offset,
                    fullBounds.top + offset,
                    fullBounds.left + offset + cornerSampleSize,
                    fullBounds.top + offset + cornerSampleSize,
                )

                Corner.TopRight -> Rect(
                    fullBounds.right - offset - cornerSampleSize,
                    fullBounds.top + offset,
                    fullBounds.right - offset,
                    fullBounds.top + offset + cornerSampleSize,
                )

                Corner.BottomLeft -> Rect(
                    fullBounds.left + offset,
                    fullBounds.bottom - offset - cornerSampleSize,
                    fullBounds.left + offset + cornerSampleSize,
                    fullBounds.bottom - offset,
                )

                Corner.BottomRight -> Rect(
                    fullBounds.right - offset - cornerSampleSize,
                    fullBounds.bottom - offset - cornerSampleSize,
                    fullBounds.right - offset,
                    fullBounds.bottom - offset,
                )
            }
        }
    }
}

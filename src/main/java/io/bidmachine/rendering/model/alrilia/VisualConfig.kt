/*
 * Holds image-comparison settings; the constructor replaces any zero or negative argument with its
 * default, so every stored value is positive.
 */
package io.bidmachine.rendering.model.alrilia

internal class VisualConfig(downscaleMaxSidePx: Int, diffThreshold: Double, baselineMultiplier: Double) {

    val downscaleMaxSidePx: Int
    val diffThreshold: Double
    val baselineMultiplier: Double

    init {
        // For example, downscaleMaxSidePx 0 or -5 becomes 128, while 64 is kept.
        this.downscaleMaxSidePx = if (downscaleMaxSidePx > 0) downscaleMaxSidePx else DEFAULT_DOWNSCALE_MAX_SIDE_PX
        this.diffThreshold = if (diffThreshold > 0) diffThreshold else DEFAULT_DIFF_THRESHOLD
        this.baselineMultiplier = if (baselineMultiplier > 0) baselineMultiplier else DEFAULT_BASELINE_MULTIPLIER
    }

    companion object {
        const val DEFAULT_DOWNSCALE_MAX_SIDE_PX = 128
        const val DEFAULT_DIFF_THRESHOLD = 0.12
        const val DEFAULT_BASELINE_MULTIPLIER = 1.3
    }
}

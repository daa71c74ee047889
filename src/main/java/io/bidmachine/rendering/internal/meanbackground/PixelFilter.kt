/*
 * Decides per pixel whether it stops an edge scan, using one test chosen from config. With alpha
 * and no background color, the alpha ratio must exceed alphaThreshold. With a background color,
 * the color distance must exceed tolerance. Otherwise the brightness must reach
 * brightnessThreshold.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.util.ColorUtils
import io.bidmachine.util.alphaToRatio
import io.bidmachine.util.brightness

internal class PixelFilter(
    private val config: Config,
) {

    data class Config(
        val backgroundColor: Int?,
        val alphaThreshold: Float,
        val tolerance: Float,
        val brightnessThreshold: Float,
    )

    fun isBackgroundPixel(pixel: Int, hasAlpha: Boolean) = with(config) {
        when {
            // A set background color outranks alpha, because this branch requires it to be null.
            hasAlpha && backgroundColor == null -> {
                pixel.alphaToRatio() > alphaThreshold
            }

            backgroundColor != null -> {
                ColorUtils.dist(pixel, backgroundColor) > tolerance
            }

            else /* color not filtered */ -> {
                pixel.brightness() >= brightnessThreshold
            }
        }
    }
}

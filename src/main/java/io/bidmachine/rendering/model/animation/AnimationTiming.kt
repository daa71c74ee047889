/*
 * Gives an animation its easing curve and its duration.
 */
package io.bidmachine.rendering.model.animation

import io.bidmachine.rendering.model.animation.easing.AnimationEasing

import kotlin.time.Duration

class AnimationTiming(
    val animationEasing: AnimationEasing,
    val duration: Duration,
)

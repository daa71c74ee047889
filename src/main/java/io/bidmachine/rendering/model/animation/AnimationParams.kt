/*
 * Pairs an animation's timing with the effects it runs.
 */
package io.bidmachine.rendering.model.animation

import io.bidmachine.rendering.model.animation.effect.AnimationEffect

class AnimationParams(
    val animationTiming: AnimationTiming,
    val animationEffectList: List<AnimationEffect>,
)

/*
 * Marks a layout-driven effect: it is layout sensitive, can't combine with layers, and builds no
 * animator.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.Animator
import android.view.View

class LayoutAnimationEffect : AnimationEffect {

    override fun isApplicableWithLayers(): Boolean = false

    override fun isLayoutSensitive(): Boolean = true

    override fun buildAnimator(view: View, toVisible: Boolean): Animator? = null
}

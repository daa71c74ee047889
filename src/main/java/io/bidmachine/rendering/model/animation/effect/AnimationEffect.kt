/*
 * Contract for one view animation effect. onSaveViewState stores the resting values, prepareView
 * sets the start, buildAnimator drives toward the end, and onAnimationEnd restores.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.Animator
import android.view.View

interface AnimationEffect {

    fun isApplicableWithLayers(): Boolean

    fun isLayoutSensitive(): Boolean

    fun prepareView(view: View, toVisible: Boolean) = Unit

    fun buildAnimator(view: View, toVisible: Boolean): Animator?

    fun onAnimationEnd(view: View) = Unit

    fun onSaveViewState(view: View) = Unit

}

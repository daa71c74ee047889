/*
 * Fades a view around the alpha saved by onSaveViewState, which is fully opaque until saved.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.ObjectAnimator
import android.view.View

class FadeAnimationEffect : AnimationEffect {

    private var alpha: Float = 1.0f

    override fun isApplicableWithLayers(): Boolean = true

    override fun isLayoutSensitive(): Boolean = false

    override fun onSaveViewState(view: View) {
        alpha = view.alpha
    }

    override fun prepareView(view: View, toVisible: Boolean) {
        // Showing starts fully transparent and animates up to the saved alpha. Hiding starts at
        // the saved alpha and animates to 0.
        view.alpha = if (toVisible) 0f else alpha
    }

    override fun buildAnimator(view: View, toVisible: Boolean): ObjectAnimator = ObjectAnimator.ofFloat(
        view,
        View.ALPHA,
        if (toVisible) alpha else 0f,
    )

    /**
     * Puts the saved alpha back even after a fade out.
     */
    override fun onAnimationEnd(view: View) {
        view.alpha = alpha
    }
}

/*
 * Runs a set of animation effects on a view. It may wait for layout, then shows the view, lets
 * each effect save and prepare the view, collects the animators the effects build, and hands them
 * to e.a with an end callback. Any throwable is swallowed, and onEnd is still invoked, so a failed
 * run still reports that it ended.
 */
package ui.animation2

import android.animation.Animator
import android.view.View
import io.bidmachine.rendering.internal.e
import io.bidmachine.rendering.model.animation.AnimationTiming
import io.bidmachine.rendering.model.animation.effect.AnimationEffect
import io.bidmachine.util.awaitLayout
import io.bidmachine.util.showViewSafely
import kotlinx.coroutines.CoroutineScope
import lambdas.AnimationEndCallback

internal suspend fun CoroutineScope.animateEffectsRoutine(
    shouldAwaitLayout: Boolean,
    effects: List<AnimationEffect>,
    view: View,
    viewAnimator: e,
    timing: AnimationTiming,
    reverse: Boolean,
    onEnd: (() -> Unit)?,
) {
    try {
        // Layout is awaited only when requested and when at least one effect is layout sensitive,
        // so sizes are known before animators are built.
        if (shouldAwaitLayout && effects.any { it.isLayoutSensitive() }) {
            awaitLayout(view)
        }

        showViewSafely(view)

        effects.forEach { effect ->
            effect.onSaveViewState(view)
            effect.prepareView(view, reverse)
        }

        val animators = ArrayList<Animator>()
        // An effect that returns null builds no animator and is skipped.
        effects.forEach { effect ->
            effect.buildAnimator(view, reverse)?.let {
                animators.add(it)
            }
        }

        e.a(
            viewAnimator,
            view,
            timing,
            effects,
            animators,
            AnimationEndCallback(this, effects, reverse, onEnd, 3),
        )
    } catch (error: Throwable) {
        if (onEnd != null) {
            try {
                onEnd()
            } catch (ignored: Throwable) {
            }
        }
    }
}

/*
 * Applies a fixed translation to a view and then runs an optional follow-up. A null view skips
 * only the translation, and any throwable from the follow-up is swallowed.
 */
package ui.animation2

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class TranslateAction(
    private val scope: CoroutineScope,
    private val translationX: Float,
    private val translationY: Float,
    private val afterTranslation: (() -> Unit)?,
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        if (view != null) {
            view.translationX = translationX
            view.translationY = translationY
        }

        if (afterTranslation != null) {
            try {
                afterTranslation.invoke()
            } catch (ignored: Throwable) {
            }
        }
    }
}

/*
 * Passes each value to the callback the State holds at call time, not at construction.
 */
package app.ui

import androidx.compose.runtime.State

class FloatValueCallbackLambda(
    private val callbackState: State<(Float) -> Unit>,
) {
    suspend operator fun invoke(value: Float) {
        callbackState.value(value)
    }
}

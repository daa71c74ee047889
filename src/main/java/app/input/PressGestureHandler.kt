/*
 * Handles a single press gesture. One coroutine is launched to start the press, the gesture scope
 * then waits for release, and a second launch emits the end. Both launches go through the shared
 * state holder, which the first sets and the second reads and clears.
 */
package app.input

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PressGestureHandler(
    private val scope: CoroutineScope,
    private val state: MutableState<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource
) {
    suspend fun PressGestureScope.onPress(offset: Offset) {
        val pressPosition = offset
        scope.launch {
            SuspendTaskRunner.press(interactionSource, state, pressPosition.packedValue)
        }
        // tryAwaitRelease returns true when the pointer is released and false when the gesture is
        // cancelled.
        val success = tryAwaitRelease()
        scope.launch {
            val press = state.value
            // If no press is held by the time this runs, no end event is emitted.
            if (press != null) {
                // a completed release ends the press, otherwise it is cancelled
                val interaction = if (success) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                interactionSource.emit(interaction)
                state.value = null
            }
        }
    }
}

/*
 * Runs pointer handling as a chain within one class. Kind 2 invokes kind 1 directly, and kind 1
 * passes a kind 0 instance to forEachGesture. Target, scopeOwner and the receiver change roles at
 * each step, so each kind casts them differently. The State values travel down unchanged to
 * PointerPressHandler.
 */
package app.ui

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// kind 2 builds the shared press/drag state, kind 1 loops over gestures, kind 0 handles a single gesture.
internal class GestureSuspendLambda(
    private val kind: Int,
    private val enabled: Boolean,
    private val offset: Float,
    private val target: Any,
    private val scopeOwner: Any,
    private val anchorsState: State<Any?>,
    private val pressState: State<Any?>,
    private val dragState: State<Any?>,
    private val resetState: State<Any?>
) : suspend (Any) -> Unit {
    /**
     * If kind does not match the runtime types of receiver, target or scopeOwner, the branch fails
     * with ClassCastException.
     */
    override suspend operator fun invoke(receiver: Any) {
        when (kind) {
            // Here the receiver is the pointer scope, target is the PressDragState built by kind
            // 2, and scopeOwner is the coroutine scope that kind 2 opened.
            0 -> (receiver as PointerInputScope).awaitPointerEventScope(
                PointerPressHandler(
                    enabled = enabled,
                    offsetState = offset,
                    target = target as PressDragState,
                    anchorsState = anchorsState,
                    scope = scopeOwner as CoroutineScope,
                    pressState = pressState,
                    dragState = dragState,
                    resetState = resetState
                )
            )
            // Here scopeOwner is the pointer scope to loop on. The receiver is the coroutine
            // scope, which becomes the next step's scopeOwner.
            1 -> (scopeOwner as PointerInputScope).forEachGesture(
                GestureSuspendLambda(
                    kind = 0,
                    enabled = enabled,
                    offset = offset,
                    target = target,
                    scopeOwner = receiver as CoroutineScope,
                    anchorsState = anchorsState,
                    pressState = pressState,
                    dragState = dragState,
                    resetState = resetState
                )
            )
            else -> {
                // Target and scopeOwner arrive as the current and previous interaction sources.
                // The built state replaces target for the later steps.
                val state = PressDragState(
                    source = target as MutableInteractionSource,
                    previousSource = scopeOwner as MutableInteractionSource,
                    anchorsState = anchorsState,
                    pressState = pressState,
                    dragState = dragState
                )
                // coroutineScope suspends until kind 1 and every child it launches have finished.
                coroutineScope {
                    // The three states are passed down as they came, in step with the state
                    // built above. Kind 1 passes them through unchanged.
                    GestureSuspendLambda(
                        kind = 1,
                        enabled = enabled,
                        offset = offset,
                        target = state,
                        scopeOwner = receiver as PointerInputScope,
                        anchorsState = anchorsState,
                        pressState = pressState,
                        dragState = dragState,
                        resetState = resetState
                    ).invoke(this)
                }
            }
        }
    }
}

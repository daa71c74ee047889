/*
 * Holds suspend helpers that run in the caller's coroutine: emitting press interactions, running a
 * delayed task and then reporting it to a task manager, delegating to a detector, bounding a
 * dispatched block with a timeout, and animating an offset while applying pan steps. The helpers
 * keep no state of their own. The holders passed in, the press state and the offset ref, are
 * changed in place, so callers read the results from them.
 */
package app.input

import android.webkit.WebView
import io.bidmachine.rendering.internal.detector.alrilia.b_2
import io.bidmachine.rendering.model.alrilia.VisualConfig
import io.bidmachine.util.taskmanager.SuspendCancellableTask
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.window.layout.k
import com.usercentrics.sdk.v2.async.dispatcher.Dispatcher
import com.usercentrics.sdk.v2.async.dispatcher.DispatcherCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal object SuspendTaskRunner {

    public suspend fun press(
        source: MutableInteractionSource?,
        state: MutableState<PressInteraction.Press?>,
        packedPos: Long
    ) {
        // A press still held in state is cancelled and cleared before the new one starts, so the
        // source never sees two open presses.
        val oldValue = state.value
        if (oldValue != null) {
            val event = PressInteraction.Cancel(oldValue)
            source?.emit(event)
            state.value = null
        }
        // packedPos is an Offset in packed Long form, turned back into an Offset here; the state
        // is set even when the source is null.
        val press = PressInteraction.Press(Offset(packedPos))
        source?.emit(press)
        state.value = press
    }

    public suspend fun delayAndRun(
        scope: CoroutineScope,
        delayMs: Long,
        task: Runnable,
        coordinator: CoroutineTaskManager
    ) {
        // Because of the finally, coordinator.a gets the task whether the delay is cancelled, the
        // task throws or it finishes; an exception from that call is swallowed as well.
        try {
            // A delay of zero or less runs the task at once.
            if (delayMs > 0) {
                delay(delayMs)
            }
            try {
                // A SuspendCancellableTask runs with the scope's coroutine context so it can
                // suspend; any other Runnable runs directly.
                if (task is SuspendCancellableTask) {
                    task.runSuspend(scope.coroutineContext)
                } else {
                    task.run()
                }
            } catch (ignored: Throwable) {
                // failures of the task itself are ignored
            }
        } finally {
            try {
                coordinator.a(task)
            } catch (ignored: Throwable) {
            }
        }
    }

    suspend fun visualDiff(
        detector: b_2,
        webView: WebView,
        config: VisualConfig,
        diffMs: Long
    ) {
        b_2.a(detector, webView, config, diffMs)
    }

    suspend fun runWithTimeout(
        timeoutMillis: Long,
        scope: Dispatcher,
        block: Function2<*, *, *>,
        callback: DispatcherCallback
    ) {
        // The block is wrapped by k together with the dispatcher and callback, and
        // withTimeoutOrNull cancels it once timeoutMillis has passed.
        withTimeoutOrNull(timeoutMillis, k(scope, block, callback, null, 12) as (suspend CoroutineScope.() -> Any?))
    }

     suspend fun animateOffset(
        initialOffset: Ref.LongRef,
        outerLayoutCoord: TransformScope,
        zoom: Long,
        animator: AnimationSpec<Offset>
    ) {
        // The animation starts from the offset stored in initialOffset and moves towards zoom,
        // which is read as a packed Offset.
        val animationState = AnimationState(typeConverter = Offset.VectorConverter, initialValue = Offset(initialOffset.element))
        animationState.animateTo(
            targetValue = Offset(zoom),
            animationSpec = animator
        ) {
            // Each frame pans by the distance from the last applied value and then stores the new
            // value, so the steps add up to the whole move; going from (0,0) to (10,0) by way of
            // (4,0) pans 4 and then 6.
            outerLayoutCoord.transformBy(panChange = value - Offset(initialOffset.element))
            initialOffset.element = value.packedValue
        }
    }
}

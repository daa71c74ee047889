/*
 * Keeps one ViewAnimator per view id and drives it from coroutines launched in the supplied scope.
 * attachAnimation registers an animator, optionally waits for layout, then prepares it;
 * detachAnimation and clearAnimations remove animators and release them. Most entry points first
 * wait for the view's next animation frame on the main dispatcher, then look up the animator by
 * the view's id. When none is registered, onStart and onEnd still run, so callers waiting on them
 * continue. Layout waits suspend on the main thread until a pre-draw pass if the view is not yet
 * measured.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View
import android.view.ViewTreeObserver
import io.bidmachine.rendering.internal.DispatcherProvider
import io.bidmachine.rendering.internal.EventSource
import io.bidmachine.rendering.internal.ViewEventSource
import io.bidmachine.rendering.model.AnimationEventType
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class AnimationController(
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherProvider,
) : ViewEventCallback {

    /**
     * A concurrent map because it is read and written from both the default and the main
     * dispatcher; keyed by View.id, so a later attach for the same id overwrites the entry.
     */
    private val animations = ConcurrentHashMap<Int, ViewAnimator>()

    /**
     * False when no animator is registered for the id.
     */
    override fun isAnimating(targetId: Int): Boolean =
        animations[targetId]?.isRunning() ?: false

    override fun dispatchEvent(event: EventSource) {
        // Forwarded asynchronously; an event for an id with no animator is dropped.
        scope.launch(dispatchers.defaultDispatcher()) {
            animations[event.targetId]?.dispatchEvent(event.type)
        }
    }

    override fun dispatchViewEvent(viewEvent: ViewEventSource) {
        scope.launch(dispatchers.defaultDispatcher()) {
            animations[viewEvent.targetId]?.dispatchViewEvent(viewEvent.type)
        }
    }

    override fun launchEventAnimation(
        event: EventSource,
        useCache: Boolean,
        eventType: AnimationEventType,
    ) {
        scope.launch(dispatchers.defaultDispatcher()) {
            // Playback begins only after the view's next animation frame has been posted and run.
            event.awaitForAnimationStart()
            startAnimationAndNotify(
                uiView = event.uiView,
                animationType = eventType,
                useCache = useCache,
                layoutAwait = false,
                onStart = null,
                onEnd = null,
            )
        }
    }

    override fun launchViewAnimation(
        viewEvent: ViewEventSource,
        animationType: AnimationEventType,
    ) {
        scope.launch(dispatchers.defaultDispatcher()) {
            viewEvent.awaitForAnimationStart()
            startAnimationAndNotify(
                uiView = viewEvent.uiView,
                animationType = animationType,
                useCache = false,
                layoutAwait = false,
                onStart = null,
                onEnd = null,
            )
        }
    }

    override fun scheduleEvent(
        event: EventSource,
        eventType: AnimationEventType,
        useCache: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        scope.launch(dispatchers.defaultDispatcher()) {
            event.awaitForAnimationStart()
            // Unlike playEvent, this re-prepares the animator for the event type and waits for a
            // measured view before playing.
            prepareAndStartAnimation(
                uiView = event.uiView,
                animationType = eventType,
                useCache = useCache,
                layoutAwait = true,
                onStart = onStart,
                onEnd = onEnd,
            )
        }
    }

    override fun playEvent(
        event: EventSource,
        eventType: AnimationEventType,
        useCache: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        // There is no frame or layout wait here, so playback is attempted as soon as the coroutine
        // runs.
        scope.launch(dispatchers.defaultDispatcher()) {
            startAnimationAndNotify(
                uiView = event.uiView,
                animationType = eventType,
                useCache = useCache,
                layoutAwait = false,
                onStart = onStart,
                onEnd = onEnd,
            )
        }
    }

    override fun scheduleViewEvent(
        viewEvent: ViewEventSource,
        eventType: AnimationEventType,
        useCache: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        // Launched on the main dispatcher, unlike the other entry points.
        scope.launch(dispatchers.mainDispatcher()) {
            viewEvent.awaitForAnimationStart()
            startAnimationAndNotify(
                uiView = viewEvent.uiView,
                animationType = eventType,
                useCache = useCache,
                layoutAwait = true,
                onStart = onStart,
                onEnd = onEnd,
            )
        }
    }

    suspend fun attachAnimation(
        uiView: View,
        animator: ViewAnimator,
        animationType: AnimationEventType,
        layoutAwait: Boolean,
    ) {
        // Registered before the layout wait, so events that arrive meanwhile already find this
        // animator, possibly before prepare has run.
        animations[uiView.id] = animator
        if (layoutAwait) {
            uiView.awaitLayout(dispatchers)
        }
        animator.prepare(uiView, animationType)
    }

    suspend fun detachAnimation(uiView: View) {
        // Removal happens first, so later lookups miss this id even while release is still
        // running.
        animations.remove(uiView.id)?.release()
    }

    override fun clearAnimations() {
        scope.launch(dispatchers.defaultDispatcher()) {
            // Releases every animator present when the loop runs, then empties the map.
            animations.forEach { (_, viewAnimator) ->
                viewAnimator.release()
            }
            animations.clear()
        }
    }

    suspend fun startAnimationAndNotify(
        uiView: View,
        animationType: AnimationEventType,
        useCache: Boolean,
        layoutAwait: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        val viewAnimator = animations[uiView.id]
        // With no animator, onStart then onEnd run straight away, in that order.
        if (viewAnimator == null) {
            onStart?.run()
            onEnd?.run()
        } else {
            // Only the prepare paths ask for a layout wait.
            if (layoutAwait) {
                uiView.awaitLayout(dispatchers)
            }
            viewAnimator.play(uiView, animationType, onStart, onEnd, useCache)
        }
    }

    suspend fun prepareAndStartAnimation(
        uiView: View,
        animationType: AnimationEventType,
        useCache: Boolean,
        layoutAwait: Boolean,
        onStart: Runnable?,
        onEnd: Runnable?,
    ) {
        val viewAnimator = animations[uiView.id]
        if (viewAnimator == null) {
            onStart?.run()
            onEnd?.run()
        } else {
            if (layoutAwait) {
                uiView.awaitLayout(dispatchers)
            }
            // Preparing right before play means the animator is set up for this event type even if
            // it was prepared for another one at attach.
            viewAnimator.prepare(uiView, animationType)
            viewAnimator.play(uiView, animationType, onStart, onEnd, useCache)
        }
    }

    private suspend fun View.awaitLayout(dispatchers: DispatcherProvider) {
        withContext(dispatchers.mainDispatcher()) {
            // Resumes at once when both measured dimensions are non-zero; otherwise it waits for
            // the next pre-draw pass.
            suspendCancellableCoroutine<Unit?> { continuation ->
                if (measuredWidth == 0 || measuredHeight == 0) {
                    val onPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The listener removes itself so it fires only once; returning true
                            // lets that frame draw.
                            viewTreeObserver.removeOnPreDrawListener(this)
                            continuation.resume(null)
                            return true
                        }
                    }
                    // On cancellation the listener is removed so it does not outlive the
                    // coroutine.
                    continuation.invokeOnCancellation {
                        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
                    }
                    viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    // Suspends until the next animation frame of the event's view.
    private suspend fun EventSource.awaitForAnimationStart() {
        // The view is read before switching to the main dispatcher, where postOnAnimation is
        // called.
        val view = uiView
        withContext(dispatchers.mainDispatcher()) {
            suspendCancellableCoroutine<Unit?> { continuation ->
                view.postOnAnimation {
                    continuation.resume(null)
                }
            }
        }
    }

    // Suspends until the next animation frame of the event's view.
    private suspend fun ViewEventSource.awaitForAnimationStart() {
        val view = uiView
        withContext(dispatchers.mainDispatcher()) {
            suspendCancellableCoroutine<Unit?> { continuation ->
                view.postOnAnimation {
                    continuation.resume(null)
                }
            }
        }
    }
}

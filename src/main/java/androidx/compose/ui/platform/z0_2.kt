/*
 * Runs one of eleven coroutine bodies from a single SuspendLambda, picked by the case index r (0
 * to 10): recomposition with animation-scale sync, bring-into-view requests, bid-response logging,
 * runHighCpmLoop, distinct-by-key channel forwarding, a channel-to-flow transform step, batched
 * item execution, media bitmap loading, relaunch on the newest channel value, drag event dispatch
 * and press gesture handling. Captured inputs live in the untyped slots t to y. create copies them
 * into a fresh instance for every call, and for most cases it also stores the incoming receiver.
 * invoke chains create and invokeSuspend, and invokeSuspend uses s so runCase starts once and its
 * later result is passed straight through. Each slot must hold the type its case casts it to, or
 * runCase throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package androidx.compose.ui.platform

import android.graphics.Bitmap
import android.view.View
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.PointerAwareDraggableState
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.relocation.completelyOverlaps
import androidx.compose.foundation.relocation.localRectOf
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.room.x0_2
import com.garsavan.ads.GarsavanAdFormatType
import com.garsavan.ads.internal.AdViewEventTracker
import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.ads.internal.adapter.ContinuousLoadingStrategy
import com.garsavan.ads.internal.repository.logBidResponseEvent
import com.garsavan.internal.backend.model.InitOutcome
import decode.DecodeBitmapLambda
import io.bidmachine.rendering.internal.event.b_2
import io.bidmachine.rendering.internal.repository.a_2
import io.bidmachine.rendering.model.ExecutionMode
import io.bidmachine.rendering.model.UrlMediaSource
import java.io.File
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import pointer.DragCallbacks
import pointer.PressScope
import relocation.BringIntoViewHandler
import scale.AnimationScaleLambda
import tasks.ExecuteItemLambda

/**
 * Suspend lambda shared by several call sites; [r] selects which body runs.
 */
class z0_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Step counter: 0 before the body starts, 1 once runCase has been started. Any other value
     * reaches the warning branch of invokeSuspend.
     */
    @JvmField
    var s: Int = 0

    /**
     * Fixed at construction and copied unchanged by create, so every instance made from a lambda
     * runs the same body. Any value above 9 runs the pointer-press body.
     */
    @JvmField
    val r: Int

    /**
     * Receiver slot for cases 0, 1, 6, 8, 9 and 10, which create fills from its value argument.
     * Cases 2, 3 and 5 keep a captured input here instead.
     */
    @JvmField
    var t: Any? = null

    @JvmField
    var u: Any? = null

    @JvmField
    var v: Any? = null

    /**
     * Captured in most cases, but case 4 keeps its ProducerScope receiver here, set by create.
     */
    @JvmField
    var w: Any? = null

    /**
     * x and y are assigned only in constructors, so they never change after creation. Case 5 keeps
     * its CompletableJob in y.
     */
    @JvmField
    val x: Any?

    @JvmField
    val y: Any?

    constructor(
        t: Any?,
        u: Any?,
        v: Serializable?,
        w: Any?,
        x: Any?,
        y: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        // Keeps every slot, t included. It is used by cases 2 and 3, whose create passes the
        // current t along rather than a receiver.
        r = caseIndex
        this.t = t
        this.u = u
        this.v = v
        this.w = w
        this.x = x
        this.y = y
    }

    /**
     * Leaves t null so create can put the receiver there afterwards. It is used by cases 0 and 10.
     */
    constructor(
        u: Any?,
        v: Any?,
        w: Any?,
        x: Any?,
        y: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        r = caseIndex
        this.u = u
        this.v = v
        this.w = w
        this.x = x
        this.y = y
    }

    /**
     * Used by cases 6, 7 and 8. Case 7 takes no receiver, so its t stays null.
     */
    constructor(
        v: Any?,
        w: Any?,
        x: Any?,
        y: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        r = caseIndex
        this.v = v
        this.w = w
        this.x = x
        this.y = y
    }

    /**
     * Used by cases 1 and 9, which capture only w, x and y.
     */
    constructor(
        w: Any?,
        x: Any?,
        y: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        r = caseIndex
        this.w = w
        this.x = x
        this.y = y
    }

    constructor(
        channel: ReceiveChannel<*>?,
        selector: Function2<*, *, *>?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Fixes the case to 4. x is the source channel and y the key selector, while w is left
        // free for the producer receiver.
        r = 4
        x = channel
        y = selector
    }

    constructor(
        channel: ReceiveChannel<*>?,
        collector: FlowCollector<*>?,
        transform: Function3<*, *, *, *>?,
        value: Any?,
        job: CompletableJob?,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Fixes the case to 5 and stores the captured transform argument in t, so create copies it
        // instead of taking the receiver.
        r = 5
        v = channel
        w = collector
        x = transform
        t = value
        y = job
    }

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Each branch rebuilds through the constructor that matches the slots its case reads.
        // Cases 2, 3, 5 and 7 ignore value; the others store it as the receiver, in w for case 4
        // and in t otherwise.
        when (r) {
            0 -> {
                val lambda = z0_2(u, v, w, x, y, continuation, 0)
                lambda.t = value
                return lambda
            }

            1 -> {
                val lambda = z0_2(w, x, y, continuation, 1)
                lambda.t = value
                return lambda
            }

            2 -> return z0_2(t, u, v as Serializable?, w, x, y, continuation, 2)

            3 -> return z0_2(t, u, v as Serializable?, w, x, y, continuation, 3)

            4 -> {
                val lambda = z0_2(x as ReceiveChannel<*>?, y as Function2<*, *, *>?, continuation)
                lambda.w = value
                return lambda
            }

            5 -> return z0_2(
                v as ReceiveChannel<*>?,
                w as FlowCollector<*>?,
                x as Function3<*, *, *, *>?,
                t,
                y as CompletableJob?,
                continuation,
            )

            6 -> {
                val lambda = z0_2(v, w, x, y, continuation, 6)
                lambda.t = value
                return lambda
            }

            7 -> return z0_2(v, w, x, y, continuation, 7)

            8 -> {
                val lambda = z0_2(v, w, x, y, continuation, 8)
                lambda.t = value
                return lambda
            }

            9 -> {
                val lambda = z0_2(w, x, y, continuation, 9)
                lambda.t = value
                return lambda
            }

            else -> {
                val lambda = z0_2(u, v, w, x, y, continuation, 10)
                lambda.t = value
                return lambda
            }
        }
    }

    /**
     * Always runs a fresh copy, so one lambda can be invoked many times without runs sharing s or
     * receivers.
     */
    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as z0_2).invokeSuspend(Result.success(Unit))

    /**
     * Starts the body for [r] on the first call; when the body finishes after suspending,
     * it resumes this lambda with its result, which is then handed on.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (s) {
            0 -> {
                // A failure passed in before the body begins is rethrown here.
                result.getOrThrow()
                // s is advanced before starting, so a resume carrying the body's result lands in
                // the pass-through branch.
                s = 1
                // Returns COROUTINE_SUSPENDED if runCase suspends; otherwise its value is returned
                // directly.
                return (::runCase).startCoroutineUninterceptedOrReturn(this)
            }

            // Second entry: the body finished after suspending, so its value is returned or its
            // exception rethrown.
            1 -> return result.getOrThrow()

            else -> {
                Logger.w("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }

    private suspend fun runCase(): Any? {
        when (r) {
            0 -> {
                // Runs the recomposer while keeping the animation scale in sync, then detaches.
                val observer = x as LifecycleEventObserver
                val owner = w as LifecycleOwner
                val scope = t as CoroutineScope
                var job: Job? = null
                try {
                    // When the ObjectRef holds nothing, no scale job is launched and only
                    // recomposition runs.
                    val holder = (u as Ref.ObjectRef<*>).element as h0_2?
                    job = if (holder != null) {
                        val applicationContext = (y as View).context.applicationContext
                        val flow = getAnimationScaleFlowFor(applicationContext)
                        // Writes the flow's current value before the collector is launched, so a
                        // value is present before any emission arrives.
                        holder.a.value = flow.value
                        scope.launch(block = AnimationScaleLambda(flow, holder, null, 11).uncheckedCast())
                    } else {
                        null
                    }
                    (v as Recomposer).runRecomposeAndApplyChanges()
                } finally {
                    // Runs whether recomposition returns, fails or is cancelled. It stops the
                    // scale job and always removes the lifecycle observer.
                    job?.cancel()
                    owner.lifecycle.removeObserver(observer)
                }
                return Unit
            }

            1 -> {
                val target = x as LayoutCoordinates
                val handler = w as BringIntoViewHandler
                val scope = t as CoroutineScope
                // Nothing is requested when either the handler's coordinates or the target is
                // detached.
                val coordinates = handler.coordinates?.takeIf { it.isAttached } ?: return Unit
                if (!target.isAttached) {
                    return Unit
                }
                val rect = localRectOf(coordinates, target, y as Rect)
                // Pairs the rect with the caller's job, so a later overlapping request can wait on
                // this one by joining it.
                val job = scope.coroutineContext.job
                val request = Pair(rect, job)
                val previous = handler.newestRequest
                // This request is published before any waiting, so a newer call sees it as its
                // previous request.
                handler.newestRequest = request
                try {
                    if (previous != null && completelyOverlaps(previous.first as Rect, rect)) {
                        // An earlier request already covers this area: wait for it first.
                        (previous.second as Job).join()
                        // After the join, this request runs only if the earlier one is still the
                        // running request. If another request took over during the wait, this one
                        // is skipped.
                        if (handler.runningRequest === previous) {
                            BringIntoViewHandler.performRequest(handler, request, coordinates)
                        }
                    } else {
                        BringIntoViewHandler.performRequest(handler, request, coordinates)
                    }
                } finally {
                    // Runs on success, cancellation or failure. running is cleared only when it
                    // equals the newest request, and newest only while this call still owns it, so
                    // a newer request's state is left intact.
                    val running = handler.runningRequest
                    val newest = handler.newestRequest
                    if (running === newest) {
                        handler.runningRequest = null
                    }
                    if (newest === request) {
                        handler.newestRequest = null
                    }
                }
                return Unit
            }

            2 -> {
                val tracker = t as AdViewEventTracker
                // The tracker's fields and its three lambdas are read when this body runs, not
                // when the lambda was built, so their current values are logged.
                tracker.a.logBidResponseEvent(
                    tracker.c,
                    u as String,
                    "",
                    tracker.h,
                    null,
                    v as String,
                    false,
                    w as String,
                    null,
                    null,
                    tracker.e.invoke() as Boolean,
                    tracker.d.invoke() as InitOutcome,
                    x as Long?,
                    tracker.h,
                    tracker.f.invoke() as String,
                    tracker.g,
                    y as ConsentSnapshot,
                )
                return Unit
            }

            // Suspends for as long as runHighCpmLoop runs. The four remaining slots are passed
            // through without type checks.
            3 -> {
                (t as ContinuousLoadingStrategy).runHighCpmLoop(
                    u as GarsavanAdFormatType,
                    v.uncheckedCast(),
                    w.uncheckedCast(),
                    x.uncheckedCast(),
                    y.uncheckedCast(),
                )
                return Unit
            }

            4 -> {
                // Forwards each element whose key has not been seen yet.
                val producer = w as ProducerScope<Any?>
                // The seen set lasts only for this run, so keys may repeat across separate
                // collections.
                val seen = HashSet<Any?>()
                val selector = y.uncheckedCast<suspend (Any?) -> Any?>()
                // The loop ends when the source channel closes; a close cause is rethrown by the
                // iteration.
                for (item in x as ReceiveChannel<*>) {
                    // Example: with a selector of item % 3, inputs 1, 4, 2 forward 1 and 2, and 4
                    // is dropped because its key 1 was already seen.
                    val key = selector(item)
                    if (!seen.contains(key)) {
                        // A key is recorded only after send returns, so a cancelled send leaves
                        // its key unseen.
                        producer.send(item)
                        seen.add(key)
                    }
                }
                return Unit
            }

            5 -> {
                // receiveCatching turns a closed channel into a failed result instead of throwing.
                val received = (v as ReceiveChannel<Any?>).receiveCatching()
                val job = y as CompletableJob
                if (received.isFailure) {
                    // A channel closed without a cause gives AbortFlowException carrying the job;
                    // a real cause is rethrown as it is.
                    throw received.exceptionOrNull() ?: AbortFlowException(job)
                }
                val collector = w as FlowCollector<Any?>
                val transform = x.uncheckedCast<suspend (Any?, Any?) -> Any?>()
                val value = received.getOrThrow()
                // NULL marks a real null sent through the channel, so it is turned back into null.
                // t supplies the transform's other argument.
                val transformed = transform(t, if (value === NULL) null else value)
                collector.emit(transformed)
                return Unit
            }

            6 -> {
                val owner = y as b_2
                // Each item gets a LAZY async, so no item runs until it is awaited.
                val deferreds = (v as List<*>).map { item ->
                    b_2.b(owner).async(
                        b_2.a(owner).c(),
                        CoroutineStart.LAZY,
                        ExecuteItemLambda(item, null, 12).uncheckedCast<suspend CoroutineScope.() -> Unit>(),
                    )
                }
                // Failures are ignored; the completion callback always runs.
                when (w as ExecutionMode) {
                    // awaitAll starts every item together and throws on the first failure, which
                    // is then ignored.
                    ExecutionMode.Parallel -> try {
                        deferreds.awaitAll()
                    } catch (e: Throwable) {
                    }

                    // Each item starts only after the one before it ends, failed or not. Any other
                    // mode starts no item and goes straight to the callback.
                    ExecutionMode.Sequence -> for (deferred in deferreds) {
                        try {
                            deferred.await()
                        } catch (e: Throwable) {
                        }
                    }

                    else -> {
                    }
                }
                (x as () -> Any?).invoke()
                return Unit
            }

            7 -> {
                val repository = v as a_2
                // The fetch result is kept so its error can be reported if decoding fails.
                val fetched = repository.a(w as UrlMediaSource)
                val file: File? = fetched.getOrNull()
                // Decoding runs under withContext, so this body suspends until a bitmap or null
                // comes back. y is passed to the decoder along with the file.
                val bitmap: Bitmap? = withContext(
                    a_2.b(repository).b(),
                    DecodeBitmapLambda(file, y, null, 20).uncheckedCast(),
                )
                // Success needs both a file and a bitmap. The file is then handed with x to
                // holdMediaFile, but only if a_2.c returns non-null.
                return if (file != null && bitmap != null) {
                    a_2.c(repository)?.holdMediaFile(file, x)
                    Result.success(bitmap)
                } else {
                    // The fetch error is preferred. When the fetch succeeded but decoding gave
                    // null, the Throwable from a_2.a is used instead.
                    Result.failure<Bitmap>(fetched.exceptionOrNull() ?: a_2.a(repository))
                }
            }

            8 -> {
                val channel = v as Channel<Any?>
                val scope = t as CoroutineScope
                // Runs until the channel closes. Example: if item 1 is received while 2 is already
                // waiting, tryReceive returns 2 and 1 is never launched.
                for (item in channel) {
                    // Prefers the newest value already waiting in the channel.
                    val latest = channel.tryReceive().getOrNull() ?: item
                    // A new coroutine is launched for each value, and earlier ones are not
                    // cancelled, so several can run at once.
                    scope.launch(block = x0_2(latest, w, x, y, null, 11).uncheckedCast())
                }
                return Unit
            }

            9 -> {
                val events = w as Channel<Any?>
                val callbacks = y as State<DragCallbacks>
                val scope = t as CoroutineScope
                // Loops while the scope is active; receive also throws once the scope is
                // cancelled.
                while (scope.isActive) {
                    // The ObjectRef is handed to the drag block, so event.element is read again
                    // after the drag instead of reusing started.
                    val event = Ref.ObjectRef<Any?>()
                    event.element = events.receive()
                    val started = event.element
                    // Events other than DragStarted are dropped here.
                    if (started is DragEvent.DragStarted) {
                        callbacks.value.onDragStarted(scope, started)
                        try {
                            (x as PointerAwareDraggableState).drag(
                                MutatePriority.UserInput,
                                x0_2(event, events, null, 13).uncheckedCast(),
                            )
                            // The callbacks are read again from State, so a handler replaced
                            // during the drag receives the end event.
                            val handler = callbacks.value
                            val last = event.element
                            if (last is DragEvent.DragStopped) {
                                handler.onDragStopped(scope, last)
                            } else if (last is DragEvent.DragCancelled) {
                                handler.onDragCancelled(scope)
                            }
                        } catch (e: CancellationException) {
                            // A cancelled drag reports onDragCancelled, and the loop then
                            // continues while the scope remains active.
                            callbacks.value.onDragCancelled(scope)
                        }
                    }
                }
                return Unit
            }

            else -> {
                // In this case u holds the PointerInputScope and t the receiver scope. v, w, x and
                // y are passed on to the per-gesture block.
                val pointerScope = u as PointerInputScope
                val scope = t as CoroutineScope
                val pressScope = PressScope(pointerScope)
                // forEachGesture repeats the block for each gesture. One PressScope is made
                // beforehand and reused across all of them.
                pointerScope.forEachGesture(
                    a1_2(pressScope, v, scope, w, x, y, null).uncheckedCast(),
                )
                return Unit
            }
        }
    }
}

/** Casts to the type the call site expects, without a runtime check. */
private fun <T> Any?.uncheckedCast(): T = this as T

/*
 * Turns ad lifecycle callbacks into asynchronous events and runs lists of event tasks on one
 * shared coroutine scope. Each listener method maps to an EventType and goes through
 * dispatchEvent, which hands the sink this dispatcher, one primary value and a list of all values.
 * Task lists are built from parameters by enqueue, or from buckets by EventBatchCallback, and then
 * passed to launchTasks, which runs them on the task dispatcher. Because every launch uses the
 * injected scope, cancelling that scope also stops any pending event or task work.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.DispatcherProvider
import io.bidmachine.rendering.internal.groups.EventGroup
import io.bidmachine.rendering.model.ClickData
import io.bidmachine.rendering.model.EventTaskBucketParams
import io.bidmachine.rendering.model.EventTaskParams
import io.bidmachine.rendering.model.EventType
import io.bidmachine.rendering.model.EventType.*
import io.bidmachine.rendering.model.ExecutionMode
import io.bidmachine.util.SystemComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tasks.log.EventTask

internal class EventDispatcher(

    override val trackingId: String,
    private val group: EventGroup,
    private val listener: EventSink,
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherProvider,
    private val extras: Map<String, Any?>?,

    ) : AdEventListener {

    /**
     * Returns at once: the tasks run later in a coroutine on the task dispatcher, and onComplete
     * is passed to runOnMode as its onTaskDone callback.
     */
    fun launchTasks(
        mode: ExecutionMode,
        tasks: List<EventTask>,
        onComplete: () -> Unit,
    ) {
        scope.launch(dispatchers.taskDispatcher()) {
            tasks.runOnMode(
                mode = mode,
                onTaskDone = onComplete
            )
        }
    }

    /**
     * A member extension, so it can only be called where an EventDispatcher is the receiver; every
     * parameter becomes one EventTask that shares the same type and args.
     */
    fun List<EventTaskParams>.enqueue(
        executionMode: ExecutionMode,
        type: EventType,
        args: List<Any?>?,
        onDone: () -> Unit
    ) {
        val tasks = map { p -> EventTask(this@EventDispatcher, type, p, args) }
        launchTasks(executionMode, tasks, onDone)
    }

    /**
     * The sink is always called on the event dispatcher. For example, navigate("u", null) gives
     * _args "u" and batch ["u"], because listOfNotNull drops the null clickData.
     */
    fun dispatchEvent(type: EventType, _args: Any? = null, batch: List<Any?>? = null) {
        scope.launch(dispatchers.eventDispatcher()) {
            listener.onEvent(this@EventDispatcher, type, _args, batch)
        }
    }

    // Runs the given buckets in sequence, falling back to the initial buckets when invoked with null.
    inner class EventBatchCallback(
        val type: EventType,
        val params: List<EventTaskBucketParams>,
        val args: List<Any?>?
    ) : (List<EventTaskBucketParams>?) -> Unit {
        /**
         * Only a null batch falls back to params. An empty list is kept as it is, so no tasks are
         * built, although a launch still happens.
         */
        override operator fun invoke(batch: List<EventTaskBucketParams>?) {
            val actualBatch = batch ?: this.params
            dispatchBuckets(this@EventDispatcher, actualBatch, type, args)
        }
    }

    /**
     * _args may be a null component, while batch leaves out any null values, so it holds between
     * zero and two items.
     */
    override fun clickResolved(component: SystemComponent?, clickData: ClickData?) = dispatchEvent(
        type = OnClickResolved,
        _args = component,
        batch = listOfNotNull(component, clickData)
    )

    /**
     * Events without a payload rely on the defaults, so the sink gets null for both _args and
     * batch.
     */
    override fun onClose() = dispatchEvent(OnClose)

    /**
     * Uses listOf because a Boolean can never be null, so batch always holds exactly one item.
     */
    override fun onUseCustomClose(useClose: Boolean) = dispatchEvent(
        type = OnUseCustomClose,
        _args = useClose,
        batch = listOf(useClose)
    )

    override fun billableImpression() = dispatchEvent(OnBillableImpression)

    override fun click(placementId: Int, clickData: ClickData?) = dispatchEvent(
        type = OnClick,
        _args = placementId,
        batch = listOfNotNull(placementId, clickData)
    )

    override fun complete() = dispatchEvent(OnComplete)

    override fun pause() = dispatchEvent(OnPause)

    override fun resume() = dispatchEvent(OnResume)

    override fun expand() = dispatchEvent(OnExpand)

    override fun scheduled() = dispatchEvent(OnScheduled)

    override fun start() = dispatchEvent(OnStart)

    override fun skip() = dispatchEvent(OnSkip)

    override fun impression() = dispatchEvent(OnImpression)

    override fun firstQuartile() = dispatchEvent(OnFirstQuartile)

    override fun midpoint() = dispatchEvent(OnMidpoint)

    override fun thirdQuartile() = dispatchEvent(OnThirdQuartile)

    override fun collapse() = dispatchEvent(OnCollapse)

    override fun layoutChanged() = dispatchEvent(OnLayoutChanged)

    override fun navigate(url: String, clickData: ClickData?) = dispatchEvent(
        type = OnNavigate,
        _args = url,
        batch = listOfNotNull(url, clickData)
    )

    /**
     * When value is null, _args is null and batch is an empty list.
     */
    override fun mute(value: Int?) = dispatchEvent(
        type = OnMute,
        _args = value,
        batch = listOfNotNull(value)
    )

    override fun unmute(value: Int?) = dispatchEvent(
        type = OnUnMute,
        _args = value,
        batch = listOfNotNull(value)
    )

    /**
     * Only the progress offset is passed as _args; the total duration reaches the sink only
     * through batch.
     */
    override fun progress(progressMsecOffset: Long, totalDurationOffset: Long) = dispatchEvent(
        type = OnProgress,
        _args = progressMsecOffset,
        batch = listOf(progressMsecOffset, totalDurationOffset)
    )

    companion object {
        // Buckets always run in Sequence mode, and the completion callback does nothing.
        private fun dispatchBuckets(
            dispatcher: EventDispatcher,
            buckets: List<EventTaskBucketParams>,
            type: EventType,
            args: List<Any?>?
        ) {
            val executionMode = ExecutionMode.Sequence
            val tasks = buckets.map { p -> EventTask(dispatcher, p, type, args) }
            dispatcher.launchTasks(
                mode = executionMode,
                tasks = tasks,
                onComplete = {
                }
            )
        }
    }
}

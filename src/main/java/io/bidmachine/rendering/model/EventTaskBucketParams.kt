/*
 * Holds before, main and after event task lists with an execution mode, state groups and raw
 * animation timing, all defaulting to Parallel or empty.
 */
package io.bidmachine.rendering.model

class EventTaskBucketParams(
    val executionMode: ExecutionMode = ExecutionMode.Parallel,
    val stateGroups: List<String> = emptyList(),
    val beforeEventTaskParamsList: List<EventTaskParams> = emptyList(),
    val eventTaskParamsList: List<EventTaskParams> = emptyList(),
    val afterEventTaskParamsList: List<EventTaskParams> = emptyList(),
    val animationTimingRaw: String = "",
)

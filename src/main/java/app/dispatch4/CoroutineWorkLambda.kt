@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch4

import jobs.ChildJobNode
import kotlin.random.Random
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/** Sequence builders: a random shuffle of a sequence and the child jobs of a job. */
class CoroutineWorkLambda {
    /**
     * Copies the source once, then emits every element exactly once in random order. An empty
     * source yields nothing. For example, with [a, b, c] and index 0, c is removed, a is emitted
     * and the buffer becomes [c, b].
     */
    fun shuffled(source: Sequence<Any>, random: Random) = sequence<Any> {
        val buffer = source.toMutableList<Any>()
        while (buffer.isNotEmpty()) {
            val index = random.nextInt(buffer.size)
            val last = (buffer.removeLast())
            // The removed last element takes the picked slot; the element that was there is emitted.
            val result = if (index < buffer.size) buffer.set(index, last) else last
            yield(result)
        }
    }
    /**
     * A state that is a single child node yields just that child. A completed state yields
     * nothing.
     */
    fun childJobs(job: JobSupport) = sequence<ChildJob> {
        when (val state = job.state) {
            is ChildJobNode -> yield(state.childJob)
            !is Incomplete -> return@sequence
            else -> {
                val list = state.list ?: return@sequence
                var node = list.next as LockFreeLinkedListNode
                // The list is circular, so the walk ends when it returns to the list head.
                while (node != list) {
                    if (node is ChildJobNode) yield(node.childJob)
                    node = node.nextNode
                }
            }
        }
    }
}

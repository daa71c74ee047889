/*
 * Exposes a shared predicate that reports whether a coroutine Job has completed.
 */
package app.alrilia

import kotlinx.coroutines.Job

class JobCompletedProperty {
    companion object {
        val IS_COMPLETED: (Job) -> Boolean = { it.isCompleted }
    }
}

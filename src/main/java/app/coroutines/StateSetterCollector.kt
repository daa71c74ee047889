/*
 * Collects a flow into a MutableState by assigning each emitted value to it. Case 1 expects
 * non-null booleans, every other case expects nullable IntRange values, and an emission of a
 * different type fails at the cast.
 */
package app.coroutines

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.IntRange

/**
 * Writes each emitted value into [state]: case 1 takes booleans, the other cases ranges.
 */
class StateSetterCollector(val state: MutableState<Any?>, val caseIndex: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                state.value = value as IntRange?
            }
            1 -> {
                // A null emission fails this cast, unlike in the range cases.
                state.value = value as Boolean
            }
            else -> {
                state.value = value as IntRange?
            }
        }
    }
}

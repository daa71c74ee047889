@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.kotlinx

import kotlinx.io.RealSink
import kotlinx.io.RealSource

/*
* Property reference to the `closed` flag of a bound sink or source.
*
* functions:
*  - get: Reads the closed flag for the selected field reference.
*  - set: Updates the closed flag for the selected field reference.
*/
// Provides property references for KotlinX IO closed flags.
private class ClosedPropertyReference(private val receiver: Any, private val index: Int) {
    /*
    * Returns the closed flag of the bound receiver for the selected index.
    */
    fun get(): Any = when (index) {
        // Indices 0 and 1 both read a sink, while 2 and every other index read a source. A
        // receiver of the other type throws ClassCastException.
        0 -> (receiver as RealSink).closed
        1 -> (receiver as RealSink).closed
        2 -> (receiver as RealSource).closed
        else -> (receiver as RealSource).closed
    }

    // Writes the closed flag for the selected property reference.
    fun set(value: Any) {
        when (index) {
            // Uses the same index mapping as get. A non-Boolean value makes the cast throw.
            0 -> (receiver as RealSink).closed = value as Boolean
            1 -> (receiver as RealSink).closed = value as Boolean
            2 -> (receiver as RealSource).closed = value as Boolean
            else -> (receiver as RealSource).closed = value as Boolean
        }
    }
}

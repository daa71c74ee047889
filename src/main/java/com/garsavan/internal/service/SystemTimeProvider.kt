/*
 * Answers TimeProvider with the system wall clock, which changes with device time settings.
 */
package com.garsavan.internal.service

/** [TimeProvider] backed by [System.currentTimeMillis]. */
internal class SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}

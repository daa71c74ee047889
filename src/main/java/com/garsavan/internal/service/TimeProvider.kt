package com.garsavan.internal.service

/** Source of the current wall-clock time in milliseconds. */
internal interface TimeProvider {
    fun currentTimeMillis(): Long
}

/*
 * Groups the four identity and timing fields shared by all events.
 */
package com.garsavan.internal.backend.model

internal data class BaseEventParams(
    val eventId: String,
    val eventTime: Long,
    val appId: String,
    val userId: String,
)

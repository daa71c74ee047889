package com.garsavan.internal.backend.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An event reporting events that were evicted.
 *
 * @property evictedEventCounts Map of event types and their evicted counts
 * @property totalEvictedCount Total number of events evicted
 *
 */
@Serializable
@SerialName("eventEviction")
data class EventEvictionEvent(
    override val eventId: String,
    override val appId: String,
    override val eventTime: Long,
    override val userId: String,
    override val environmentAttributes: EnvironmentAttributes? = null,

    val evictedEventCounts: Map<String, Int>,
    val totalEvictedCount: Int
) : BaseEvent() {

    /**
     * kotlinx.serialization omits properties equal to their default unless defaults are encoded,
     * so without this the JSON would lose its eventType field.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    override val eventType: String = "eventEviction"
}

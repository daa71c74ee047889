package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

/**
 * Model representing a request carrying a set of events.
 *
 * It contains a list of [BaseEvent] instances, each of which implements a specific event type.
 * The [events] list is serialized as a heterogeneous array of different event types.
 *
 * @property events The list of event objects being sent.
 */
@Serializable(with = EventsRequestSerializer::class)
data class EventsRequest(
    val events: List<BaseEvent>,
) {

    /**
     * Returns a human-readable string representation of the [EventsRequest].
     */
    override fun toString(): String {
        // Each event is rendered by its own toString and joined with a comma and newline; an empty
        // list leaves a blank line between the brackets.
        return """
        |EventsRequest:
        |  events: [
        |${events.joinToString(",\n", transform = BaseEvent::toString)}
        |  ]
        """.trimMargin()
    }
}

/*
 * Builds SDK lifecycle analytics events and sends every event through queueEvent. There each event
 * gets environment attributes, has its custom payload validated and corrected, records activity
 * time, and is then handed to the events API client. Each log method takes fresh base parameters
 * (new ID, current time, app ID, user ID) from createBaseEventParams and copies them into a typed
 * event. The attributes provider is shared state: queueEvent reads attributes from it and records
 * activity on it, and session refresh also goes through it. Results from the API client are
 * returned unchanged, while a validation failure returns a failure without queuing.
 */
package com.garsavan.internal.repository

import com.garsavan.internal.backend.EventsApiClient
import com.garsavan.internal.backend.model.BaseEvent
import com.garsavan.internal.backend.model.BaseEventParams
import com.garsavan.internal.backend.model.EnvironmentAttributes
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.backend.model.InitSettingsPayload
import com.garsavan.internal.backend.model.SdkInitializeAttemptEvent
import com.garsavan.internal.backend.model.SdkInitializeCompletedEvent
import com.garsavan.internal.backend.model.SdkInitializeFailedEvent
import com.garsavan.internal.backend.model.copyWith
import com.garsavan.internal.backend.model.correctPayloadStrings
import com.garsavan.internal.backend.model.validatePayload
import com.garsavan.internal.backend.model.withEnvironmentAttributes
import com.garsavan.internal.service.AttributesProvider
import com.garsavan.internal.service.TimeProvider
import com.garsavan.internal.service.UniqueIdGenerator
import com.garsavan.internal.util.GarsavanLogger

/**
 * Repository for analytics events with automatic additional attributes enrichment.
 * 
 * This repository handles all event logging while automatically attaching additional attributes
 * to every event via the AttributesProvider.
 */
internal class EventRepository(
    private val eventsApiClient: EventsApiClient,
    private val appId: String,
    private val timeProvider: TimeProvider,
    private val userId: String,
    version: String,
    private val attributesProvider: AttributesProvider,
    private val uniqueIdGenerator: UniqueIdGenerator = UniqueIdGenerator()
) {
    
    /**
     * Create base event parameters with generated ID, current time, app ID, and user ID.
     */
    internal fun createBaseEventParams() = BaseEventParams(
        eventId = uniqueIdGenerator(),
        eventTime = timeProvider.currentTimeMillis(),
        appId = appId,
        userId = userId
    )

    /**
     * Get current additional attributes including user attributes
     */
    internal suspend fun getEnvironmentAttributes(): EnvironmentAttributes {
        // This is called once per queued event, so attached attributes reflect the moment of
        // queuing rather than when the repository was created.
        return attributesProvider.get()
    }

    /**
     * Log sdk_initialize_attempt event
     */
    suspend fun logSdkInitializeAttemptEvent(): Result<Boolean> {
        // Every call takes a new ID and timestamp, so repeated attempts produce separate events
        // rather than reusing one.
        val params = createBaseEventParams()
        val event = SdkInitializeAttemptEvent(
            eventId = params.eventId,
            appId = params.appId,
            eventTime = params.eventTime,
            userId = params.userId
        )
        
        // The result of queueEvent is returned directly, so a validation or client failure reaches
        // the caller as a failed Result.
        return queueEvent(event)
    }

    /**
     * Log sdk_initialize_completed event
     */
    suspend fun logSdkInitializeCompletedEvent(
        isHoldout: Boolean,
        initOutcome: InitOutcome,
        didTimeout: Boolean,
        settings: InitSettingsPayload?,
        storedDataTimestamp: Long?,
        initializationLatencyMs: Long,
        garsavanInitializationLatencyMs: Long
    ): Result<Boolean> {
        // Latencies, storedDataTimestamp and the nullable settings are passed through exactly as
        // given, with no checks or conversion here.
        val params = createBaseEventParams()
        val event = SdkInitializeCompletedEvent(
            eventId = params.eventId,
            appId = params.appId,
            eventTime = params.eventTime,
            userId = params.userId,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            didTimeout = didTimeout,
            settings = settings,
            storedDataTimestamp = storedDataTimestamp,
            initializationLatencyMs = initializationLatencyMs,
            garsavanInitializationLatencyMs = garsavanInitializationLatencyMs
        )
        
        return queueEvent(event)
    }

    /**
     * Log sdk_initialize_failed event
     */
    suspend fun logSdkInitializeFailedEvent(message: String): Result<Boolean> {
        // This takes the same queueEvent path as the other log methods, so it also gets
        // environment attributes and updates activity time before being queued.
        val params = createBaseEventParams()
        val event = SdkInitializeFailedEvent(
            eventId = params.eventId,
            appId = params.appId,
            eventTime = params.eventTime,
            userId = params.userId,
            message = message
        )
        
        return queueEvent(event)
    }

    /**
     * Queue an event
     * Automatically attaches additional attributes to the event before queuing
     */
    suspend fun queueEvent(event: BaseEvent): Result<Boolean> {
        // Add environment attributes to the event
        var eventWithAttributes = event.withEnvironmentAttributes(getEnvironmentAttributes())
        
        // Validate custom payload for CoreEvent and StateUpdateEvent
        val validationError = when (eventWithAttributes) {
            is com.garsavan.internal.backend.model.CoreEvent -> 
                eventWithAttributes.customPayload?.let { validatePayload(it, "customPayload") }
            is com.garsavan.internal.backend.model.StateUpdateEvent -> 
                validatePayload(eventWithAttributes.userStateAttributes, "userStateAttributes")
            else -> null
        }
        
        // Validation runs before string correction. An invalid payload is therefore rejected
        // outright: it never reaches the API client and does not update activity time.
        if (validationError != null) {
            GarsavanLogger.error("GarsavanAnalytics", "Event dropped: $validationError")
            return Result.failure(IllegalArgumentException(validationError))
        }
        
        // Correct payload strings if needed
        eventWithAttributes = when (eventWithAttributes) {
            is com.garsavan.internal.backend.model.CoreEvent -> {
                // Only the custom payload is replaced, and the event type is passed to the
                // correction step. A null customPayload stays null because of the safe call.
                eventWithAttributes.copyWith(
                    customPayload = eventWithAttributes.customPayload?.let { correctPayloadStrings(it, eventWithAttributes.eventType) }
                )
            }
            is com.garsavan.internal.backend.model.StateUpdateEvent -> {
                // The safe call is not used here, so userStateAttributes is corrected on every
                // StateUpdateEvent.
                eventWithAttributes.copyWith(
                    userStateAttributes = correctPayloadStrings(eventWithAttributes.userStateAttributes, eventWithAttributes.eventType)
                )
            }
            else -> eventWithAttributes
        }
        
        // Update activity time
        updateActivityTime()

        // Activity time was already updated above, so it is recorded even when the client's
        // queueEvent returns a failure.
        return eventsApiClient.queueEvent(eventWithAttributes)
    }

    /**
     * Refresh the current session
     */
    internal suspend fun refreshSession() {
        // Delegates to the attributes provider; events queued afterwards pick up its session data
        // through getEnvironmentAttributes.
        attributesProvider.refreshSession()
    }

    /**
     * Update activity time
     */
    internal suspend fun updateActivityTime() {
        // queueEvent calls this for every event that passes validation, so rejected events never
        // count as activity.
        attributesProvider.updateActivityTime()
    }

    companion object
}

/*
 * Extension functions on EventRepository that turn ad, session, install, purchase, custom and
 * user-state calls into typed event objects and pass them to queueEvent. Each builder calls
 * createBaseEventParams once, copies its eventId, appId, eventTime and userId into the event, adds
 * the type-specific fields, and returns queueEvent's Result<Boolean>. Three thin helpers fill most
 * fields with null and delegate to logBidResponseEvent or logAdShowFailedEvent. logCustomEvent
 * checks its event name before building anything. logSessionStartEvent also calls refreshSession
 * between building and queueing its event.
 */
package com.garsavan.ads.internal.repository

import com.garsavan.ads.internal.ConsentSnapshot
import com.garsavan.internal.backend.model.AdClickedEvent
import com.garsavan.internal.backend.model.AdHiddenEvent
import com.garsavan.internal.backend.model.AdReviewCreativeIdGeneratedEvent
import com.garsavan.internal.backend.model.AdShowFailedEvent
import com.garsavan.internal.backend.model.BidResponseEvent
import com.garsavan.internal.backend.model.CustomEvent
import com.garsavan.internal.backend.model.EstimatedAdRevenueEvent
import com.garsavan.internal.backend.model.FullStateUpdateEvent
import com.garsavan.internal.backend.model.ImpressionEvent
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.backend.model.InstallEvent
import com.garsavan.internal.backend.model.PartialStateUpdateEvent
import com.garsavan.internal.backend.model.PurchaseEvent
import com.garsavan.internal.backend.model.SessionStartEvent
import com.garsavan.internal.repository.EventRepository
import com.garsavan.internal.util.GarsavanLogger
import kotlinx.serialization.json.JsonElement

/**
 * Records an initialization failure as an unfilled bid response. All request, load, placement and
 * creative ids are null, isFilled is false, errorMsg becomes unfilledReason, and adFormat fills
 * both adFormat and placementFormat. The Result from logBidResponseEvent is dropped, so a caller
 * cannot tell whether queueing failed.
 */
internal suspend fun EventRepository.trackSequentialCallDueToInitializationError(
    adFormat: String,
    errorMsg: String,
    initOutcome: InitOutcome?,
    isHoldout: Boolean,
    mediator: String,
    consent: ConsentSnapshot
) {
    logBidResponseEvent(
        requestId = null,
        adLoadId = null,
        placementTag = null,
        adFormat = adFormat,
        adSource = null,
        cpmFloorAdUnitId = null,
        isFilled = false,
        unfilledReason = errorMsg,
        winningBidValue = null,
        creativeId = null,
        isHoldout = isHoldout,
        initOutcome = initOutcome,
        latencyMillis = null,
        placementFormat = adFormat,
        mediatorCountryCode = null,
        mediator = mediator,
        consent = consent
    )
}

/**
 * Records a bid request that was skipped because of cooldown as an unfilled bid response with a
 * fixed unfilledReason. adUnitId is stored as cpmFloorAdUnitId, and isHoldout is always false
 * whatever the caller's state. Unlike the initialization helper, this returns the queueing Result.
 */
internal suspend fun EventRepository.logBidRequestSkippedDueToCooldown(
    requestId: String,
    adUnitId: String,
    adFormat: String,
    mediator: String,
    mediatorCountryCode: String?,
    initOutcome: InitOutcome?,
    consent: ConsentSnapshot
): Result<Boolean> {
    // adFormat is passed as both adFormat and placementFormat because no separate placement format
    // is known here.
    return logBidResponseEvent(
        requestId = requestId,
        adLoadId = null,
        placementTag = null,
        adFormat = adFormat,
        adSource = null,
        cpmFloorAdUnitId = adUnitId,
        isFilled = false,
        unfilledReason = "skipped because of cooldown",
        winningBidValue = null,
        creativeId = null,
        isHoldout = false,
        initOutcome = initOutcome,
        latencyMillis = null,
        placementFormat = adFormat,
        mediatorCountryCode = mediatorCountryCode,
        mediator = mediator,
        consent = consent
    )
}

/**
 * Sends a show failure that happens before any ad was loaded, so the ids, source and creative id
 * are all null. No consent or mediator data is sent, since logAdShowFailedEvent takes neither. The
 * queueing Result is discarded.
 */
internal suspend fun EventRepository.trackAdShowFailedDueToInitializationError(
    adFormat: String,
    errorMsg: String,
    initOutcome: InitOutcome?,
    isHoldout: Boolean
) {
    logAdShowFailedEvent(
        requestId = null,
        adLoadId = null,
        adFormat = adFormat,
        source = null,
        creativeId = null,
        isHoldout = isHoldout,
        initOutcome = initOutcome,
        errorMsg = errorMsg,
        cpmFloorAdUnitId = null
    )
}

/**
 * The parameters are renamed on the way into ImpressionEvent: type becomes adCurrencyCode and
 * mediator becomes adFormatOrPrecision. A call with value 0.5 and type "USD" therefore yields
 * adValue 0.5 and adCurrencyCode "USD". placement and customPayload default to null.
 */
internal suspend fun EventRepository.logImpressionEvent(
    value: Double,
    type: String,
    mediator: String,
    source: String,
    placement: String? = null,
    customPayload: Map<String, JsonElement>? = null
): Result<Boolean> {
    val baseParams = createBaseEventParams()
    val event = ImpressionEvent(
        eventId = baseParams.eventId,
        appId = baseParams.appId,
        eventTime = baseParams.eventTime,
        userId = baseParams.userId,
        adValue = value,
        adCurrencyCode = type,
        adFormatOrPrecision = mediator,
        adSourceName = source,
        adPlacement =  placement,
        customPayload = customPayload,
    )
    return queueEvent(event)
}

/**
 * Sends a session-start event. It takes no ad or session arguments, only an optional
 * customPayload.
 */
internal suspend fun EventRepository.logSessionStartEvent(
    customPayload: Map<String, JsonElement>? = null
): Result<Boolean> {
    val baseParams = createBaseEventParams()
    val event = SessionStartEvent(
        eventId = baseParams.eventId,
        appId = baseParams.appId,
        eventTime = baseParams.eventTime,
        userId = baseParams.userId,
        customPayload = customPayload
    )
    // refreshSession runs after the event's base fields were read and before the event is queued.
    // Reordering these calls changes which state the event was built from relative to the refresh.
    refreshSession()
    return queueEvent(event)
}

/**
 * Adds the app version from getEnvironmentAttributes to the base fields. Only appVersion is taken
 * from those attributes.
 */
internal suspend fun EventRepository.logInstallEvent(
    customPayload: Map<String, JsonElement>? = null
): Result<Boolean> {
    val baseParams = createBaseEventParams()
    val envAttributes = getEnvironmentAttributes()

    val event = InstallEvent(
        eventId = baseParams.eventId,
        appId = baseParams.appId,
        eventTime = baseParams.eventTime,
        userId = baseParams.userId,
        appVersion = envAttributes.appVersion,
        customPayload = customPayload
    )
    return queueEvent(event)
}

/**
 * Returns a failure without building or queueing anything when eventType fails the name check. In
 * that case createBaseEventParams is never called.
 */
internal suspend fun EventRepository.logCustomEvent(
    eventType: String,
    properties: Map<String, JsonElement>? = null
): Result<Boolean> {
    // Custom event types must be letters only, in camelCase
    val eventRegex = Regex("^[a-z]+(?:[A-Z][a-z]*)*\$")

    // The pattern needs one or more lowercase letters first, then any number of groups made of one
    // uppercase letter and optional lowercase letters. "levelUp" and "levelUPX" pass. "LevelUp",
    // "level_up", "level2" and the empty string fail. The regex is compiled again on every call.
    if (!eventRegex.matches(eventType)) {
        // The same message is logged and wrapped in the returned IllegalArgumentException, so
        // callers and logs see identical text.
        val errorMsg = "Custom eventType '$eventType' is invalid. Must contain only letters in camelCase"

        GarsavanLogger.error(
            "GarsavanAnalytics",
            "Event dropped: $errorMsg"
        )

        return Result.failure(IllegalArgumentException(errorMsg))
    }

    val baseParams = createBaseEventParams()

    val event = CustomEvent(
        eventType = eventType,
        eventId = baseParams.eventId,
        appId = baseParams.appId,
        eventTime = baseParams.eventTime,
        userId = baseParams.userId,
        customPayload = properties
    )

    return queueEvent(event)
}

/**
 * status, currency and productId are copied unchanged. No format or value checks are done here, so
 * a negative or zero amount is queued as given.
 */
internal suspend fun EventRepository.logPurchaseEvent(
    productId: String,
    currency: String,
    amount: Double,
    status: String,
    errorCode: String? = null,
    referenceId: String? = null,
    customPayload: Map<String, JsonElement>? = null
): Result<Boolean> {
    val baseData = createBaseEventParams()
    // Here amount is stored as totalAmount. errorCode and the reference
    // id stay null unless the caller supplies them.
    val event = PurchaseEvent(
        eventId = baseData.eventId,
        appId = baseData.appId,
        eventTime = baseData.eventTime,
        userId = baseData.userId,
        productId = productId,
        currencyCode = currency,
        totalAmount = amount,
        status = status,
        errorCode = errorCode,
        referenceId = referenceId,
        customPayload = customPayload
    )
    return queueEvent(event)
}

/**
 * Central builder for bid-response events, used directly and through the two unfilled-response
 * helpers above. Several names change on the way in: mediatorCountryCode becomes
 * mediationCountryCode and isFallback becomes isFallbackAdUnit. placementFormat is a separate
 * argument from adFormat, even though both helpers pass the same value for each.
 */
internal suspend fun EventRepository.logBidResponseEvent(
    requestId: String?,
    adLoadId: String?,
    placementTag: String?,
    adFormat: String,
    adSource: String?,
    cpmFloorAdUnitId: String?,
    isFilled: Boolean,
    unfilledReason: String?,
    winningBidValue: Double?,
    creativeId: String?,
    isHoldout: Boolean,
    initOutcome: InitOutcome?,
    latencyMillis: Long?,
    placementFormat: String,
    mediatorCountryCode: String?,
    mediator: String,
    consent: ConsentSnapshot,
    overrideBidFloor: Double? = null,
    isFallback: Boolean? = null,
): Result<Boolean> {
    // Base parameters are built once per event, so eventId, appId, eventTime and userId all come
    // from the same call.
    val baseParams = createBaseEventParams()

    // The consent snapshot is flattened into hasUserConsent and doNotSell. overrideBidFloor and
    // isFallback stay null unless a caller passes them.
    return queueEvent(
        BidResponseEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = adSource,
            creativeId = creativeId,
            mediationCountryCode = mediatorCountryCode,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            isFilled = isFilled,
            winningBidValue = winningBidValue,
            latencyMillis = latencyMillis,
            placementFormat = placementFormat,
            unfilledReason = unfilledReason,
            placementTag = placementTag,
            mediator = mediator,
            overrideBidFloor = overrideBidFloor,
            isFallbackAdUnit = isFallback,
            hasUserConsent = consent.hasUserConsent,
            doNotSell = consent.doNotSell,
        )
    )
}

/**
 * Unlike the other ad events, requestId, adLoadId, cpmFloorAdUnitId and creativeId are all
 * non-null here; only source and mediatorCountryCode may be null. No consent, mediator or
 * placement fields are sent.
 */
internal suspend fun EventRepository.logAdReviewCreativeIdGeneratedEvent(
    requestId: String,
    adLoadId: String,
    cpmFloorAdUnitId: String,
    adFormat: String,
    source: String?,
    creativeId: String,
    isHoldout: Boolean,
    initOutcome: InitOutcome?,
    mediatorCountryCode: String?
): Result<Boolean> {
    val baseParams = createBaseEventParams()

    return queueEvent(
        AdReviewCreativeIdGeneratedEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = source,
            creativeId = creativeId,
            mediationCountryCode = mediatorCountryCode,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
        )
    )
}

/**
 * The ids, source, creativeId and cpmFloorAdUnitId are nullable so that
 * trackAdShowFailedDueToInitializationError can call this before any ad exists. A mediator country
 * code cannot be supplied.
 */
internal suspend fun EventRepository.logAdShowFailedEvent(
    requestId: String?,
    adLoadId: String?,
    adFormat: String,
    source: String?,
    creativeId: String?,
    isHoldout: Boolean,
    initOutcome: InitOutcome?,
    errorMsg: String,
    cpmFloorAdUnitId: String?
): Result<Boolean> {
    val baseParams = createBaseEventParams()

    // mediatorCountryCode is always sent as null for show failures, and the error text is stored
    // as unfilledReason.
    return queueEvent(
        AdShowFailedEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = source,
            creativeId = creativeId,
            mediationCountryCode = null,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            unfilledReason = errorMsg,
        )
    )
}

/**
 * requestId, adLoadId and cpmFloorAdUnitId must be non-null, so clicks can only be reported for a
 * loaded ad. mediationCountryCode is always sent as null and no consent data is attached.
 */
internal suspend fun EventRepository.logAdClickedEvent(
    requestId: String,
    adLoadId: String,
    placementTag: String?,
    cpmFloorAdUnitId: String,
    adFormat: String,
    source: String?,
    creativeId: String?,
    isHoldout: Boolean,
    initOutcome: InitOutcome?
): Result<Boolean> {
    val baseParams = createBaseEventParams()

    return queueEvent(
        AdClickedEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = source,
            creativeId = creativeId,
            mediationCountryCode = null,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            placementTag = placementTag
        )
    )
}

/**
 * Takes the same arguments as logAdClickedEvent, but AdHiddenEvent is built without any
 * mediationCountryCode argument, whereas the click event sets it to null explicitly.
 */
internal suspend fun EventRepository.logAdHiddenEvent(
    requestId: String,
    adLoadId: String,
    placementTag: String?,
    cpmFloorAdUnitId: String,
    adFormat: String,
    source: String?,
    creativeId: String?,
    isHoldout: Boolean,
    initOutcome: InitOutcome?
): Result<Boolean> {
    val baseParams = createBaseEventParams()

    return queueEvent(
        AdHiddenEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = source,
            creativeId = creativeId,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            placementTag = placementTag
        )
    )
}

/**
 * attributes must be non-null but may be empty. An empty map still queues an event, with empty
 * userStateAttributes.
 */
internal suspend fun EventRepository.logFullStateUpdateEvent(attributes: Map<String, JsonElement>): Result<Boolean> {
    val baseData = createBaseEventParams()
    // The full set of attributes is sent as userStateAttributes. The partial variant below uses the same
    // shape and differs only in the event type.
    val event = FullStateUpdateEvent(
        eventId = baseData.eventId,
        appId = baseData.appId,
        eventTime = baseData.eventTime,
        userId = baseData.userId,
        userStateAttributes = attributes
    )
    return queueEvent(event)
}

/**
 * attributes are passed through as given. This function does no merging with earlier state and no
 * filtering of keys.
 */
internal suspend fun EventRepository.logPartialStateUpdateEvent(attributes: Map<String, JsonElement>): Result<Boolean> {
    val baseData = createBaseEventParams()
    val event = PartialStateUpdateEvent(
        eventId = baseData.eventId,
        appId = baseData.appId,
        eventTime = baseData.eventTime,
        userId = baseData.userId,
        userStateAttributes = attributes
    )
    return queueEvent(event)
}

/**
 * requestId, adLoadId and cpmFloorAdUnitId are non-null here, unlike in logBidResponseEvent.
 * overrideBidFloor and isFallback default to null and map to overrideBidFloor and
 * isFallbackAdUnit.
 */
internal suspend fun EventRepository.logEstimatedAdRevenueEvent(
    requestId: String,
    adLoadId: String,
    placementTag: String?,
    cpmFloorAdUnitId: String,
    adFormat: String,
    source: String?,
    totalAmount: Double?,
    creativeId: String?,
    isHoldout: Boolean,
    initOutcome: InitOutcome?,
    placementFormat: String,
    mediatorCountryCode: String,
    mediator: String,
    consent: ConsentSnapshot,
    overrideBidFloor: Double? = null,
    isFallback: Boolean? = null,
): Result<Boolean> {
    val baseParams = createBaseEventParams()

    // The total amount is stored as totalAmount and may be null. The consent snapshot is
    // flattened the same way as in bid responses, while the mediator country code is required
    // here.
    return queueEvent(
        EstimatedAdRevenueEvent(
            eventId = baseParams.eventId,
            appId = baseParams.appId,
            eventTime = baseParams.eventTime,
            userId = baseParams.userId,
            requestId = requestId,
            adLoadId = adLoadId,
            cpmFloorAdUnitId = cpmFloorAdUnitId,
            adFormat = adFormat,
            adSource = source,
            creativeId = creativeId,
            mediationCountryCode = mediatorCountryCode,
            isHoldout = isHoldout,
            initOutcome = initOutcome,
            totalAmount = totalAmount,
            placementTag = placementTag,
            placementFormat = placementFormat,
            mediator = mediator,
            overrideBidFloor = overrideBidFloor,
            isFallbackAdUnit = isFallback,
            hasUserConsent = consent.hasUserConsent,
            doNotSell = consent.doNotSell,
        )
    )
}

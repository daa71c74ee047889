/*
 * Produces an event of the same concrete subtype with new environment attributes, by calling that
 * subtype's own copy with only that field changed.
 */
package com.garsavan.internal.backend.model

/**
 * Takes non-null attributes, so it can set or replace them but never clear them to null.
 */
internal fun BaseEvent.withEnvironmentAttributes(attrs: EnvironmentAttributes): BaseEvent {
    // As a returned expression over a sealed class with no else branch, this when must cover every
    // subtype, so a new subclass stops compilation until it gets a branch.
    return when (this) {
        is PurchaseEvent -> copy(environmentAttributes = attrs)
        is SessionStartEvent -> copy(environmentAttributes = attrs)
        is InstallEvent -> copy(environmentAttributes = attrs)
        is ImpressionEvent -> copy(environmentAttributes = attrs)
        is CustomEvent -> copy(environmentAttributes = attrs)
        is FullStateUpdateEvent -> copy(environmentAttributes = attrs)
        is PartialStateUpdateEvent -> copy(environmentAttributes = attrs)
        is AdClickedEvent -> copy(environmentAttributes = attrs)
        is AdHiddenEvent -> copy(environmentAttributes = attrs)
        is AdShowFailedEvent -> copy(environmentAttributes = attrs)
        is BidResponseEvent -> copy(environmentAttributes = attrs)
        is EstimatedAdRevenueEvent -> copy(environmentAttributes = attrs)
        is AdReviewCreativeIdGeneratedEvent -> copy(environmentAttributes = attrs)
        is SdkInitializeAttemptEvent -> copy(environmentAttributes = attrs)
        is SdkInitializeFailedEvent -> copy(environmentAttributes = attrs)
        is SdkInitializeCompletedEvent -> copy(environmentAttributes = attrs)
        is EventEvictionEvent -> copy(environmentAttributes = attrs)
    }
}

/*
 * Serializable pairing of a mediator name with an ad unit id, flagged as non-fallback unless set.
 */
package com.garsavan.internal.backend.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RegisteredAdUnit(
    val mediator: String,
    val adUnitId: String,
    val isFallback: Boolean = false
)

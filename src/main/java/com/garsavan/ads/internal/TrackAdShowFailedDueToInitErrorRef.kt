/*
 * Defines a private extension property that yields a bound reference to
 * trackAdShowFailedDueToInitializationError without calling it.
 */
package com.garsavan.ads.internal

import com.garsavan.ads.internal.repository.trackAdShowFailedDueToInitializationError
import com.garsavan.internal.repository.EventRepository

private val EventRepository.TrackAdShowFailedDueToInitErrorRef
    get() = this::trackAdShowFailedDueToInitializationError

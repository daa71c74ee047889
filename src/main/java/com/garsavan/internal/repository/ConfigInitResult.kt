/*
 * Bundles the init response with flags describing how the config was obtained, and derives a
 * single outcome from those flags once, when the object is constructed.
 */
package com.garsavan.internal.repository

import com.garsavan.internal.backend.model.AdUnitsRegistered
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.backend.model.MediationSettings
import com.garsavan.internal.initialization.InitResponse

/** Result of config initialization: config plus where it came from. */
internal data class ConfigInitResult(
    val initResponse: InitResponse,
    val usedCachedData: Boolean,
    val cacheTimestamp: Long?,
    val mediationSettings: MediationSettings?,
    val registeredAdUnits: AdUnitsRegistered?,
    val isForcedHoldout: Boolean = false,
    val didTimeout: Boolean = false,
    val recoveredStrategyFromCache: Boolean = false
) {
    /**
     * The branches are checked in order, so forced holdout wins: isForcedHoldout=true with
     * usedCachedData=true yields FORCE_HOLDOUT. didTimeout and recoveredStrategyFromCache never
     * affect the outcome.
     */
    val outcome: InitOutcome = when {
        isForcedHoldout -> InitOutcome.FORCE_HOLDOUT
        usedCachedData -> InitOutcome.CACHE
        else -> InitOutcome.FRESH
    }
}

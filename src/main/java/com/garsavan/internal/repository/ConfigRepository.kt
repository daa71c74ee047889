package com.garsavan.internal.repository

import com.garsavan.ads.internal.model.Strategy
import com.garsavan.internal.backend.model.AdUnitsRegistered
import com.garsavan.internal.backend.model.InitOutcome
import com.garsavan.internal.backend.model.MediationSettings
import kotlinx.coroutines.flow.StateFlow

internal interface ConfigRepository {
    val isHoldout: Boolean
    val strategy: Strategy?
    /** Emits a new value when the strategy is updated. */
    val strategyUpdates: StateFlow<Int>
    val initOutcome: InitOutcome?
    val mediationSettings: MediationSettings?
    val registeredAdUnits: AdUnitsRegistered?
    val requestId: String

    companion object {
        /**
         * 5_000 ms is five seconds.
         */
        const val FIRST_INIT_TIMEOUT_MS = 5_000L
        /**
         * 2 * 60 * 1000L = 120,000 ms, which is two minutes; the Long operand makes the result a
         * Long.
         */
        const val STRATEGY_REFRESH_COOLDOWN_MS = 2 * 60 * 1000L
    }

    /**
     * Initializes the config and returns the result.
     */
    suspend fun init(): ConfigInitResult

    /**
     * Refreshes the cached config.
     */
    suspend fun refreshCache()
}

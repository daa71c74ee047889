/*
 * Contract for bringing up a mediation SDK, with a country code and an observable initialization
 * flag.
 */
package com.garsavan.ads.internal.adapter

import kotlinx.coroutines.flow.StateFlow

interface MediationInitializer {
    val countryCode: String
    /**
     * The default body is empty, so updates are ignored unless an implementation overrides it.
     */
    fun updateCountryCode(country: String) {}

    val initializationState: StateFlow<Boolean>
    suspend fun initializeSdk(key: String, userId: String): Result<Unit>
}

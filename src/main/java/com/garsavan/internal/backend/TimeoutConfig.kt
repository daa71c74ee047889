package com.garsavan.internal.backend

/**
 * BaseApiClient hands these values to BackendClientConfigurer unless a caller overrides them.
 */
internal data class TimeoutConfig(
    val connectMs: Long = 6_000,
    val socketMs: Long = 5_000,
    val requestMs: Long = 10_000,
)

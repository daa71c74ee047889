/*
 * Timeout and retry limits for one request, which PolicyConfigurer applies.
 */
package com.garsavan.internal.backend

internal data class RequestPolicy(
    val requestTimeoutMs: Long,
    val socketTimeoutMs: Long,
    val maxRetries: Int,
)

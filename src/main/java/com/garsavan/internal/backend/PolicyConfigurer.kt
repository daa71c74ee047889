package com.garsavan.internal.backend

import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpTimeoutConfig

// kind 0 applies the policy's timeouts, any other kind applies its retry settings
internal class PolicyConfigurer(
    private val policy: RequestPolicy,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind doesn't match the config object
                // passed in.
                val opts = value as HttpTimeoutConfig
                opts.requestTimeoutMillis = policy.requestTimeoutMs
                opts.socketTimeoutMillis = policy.socketTimeoutMs
            }
            else -> {
                val opts = value as HttpRequestRetryConfig
                opts.maxRetries = policy.maxRetries
                // Timeouts and server errors are retried, up to the policy's count.
                opts.retryOnException(retryOnTimeout = true)
                opts.retryOnServerErrors()
                // Delays grow by the default factor; each delay is capped at 5,000 ms.
                opts.exponentialDelay(maxDelayMs = 5_000)
            }
        }
    }
}

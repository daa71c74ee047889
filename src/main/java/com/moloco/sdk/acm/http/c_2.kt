package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent

// Provides a lazily created shared HttpClient with user agent and timeout plugins.
object c_2 {
    /**
     * Built on first access; b() and c() return this same instance.
     */
    val a: Lazy<HttpClient> = lazy { a() }

    fun a(config: HttpClientConfig<*>) {
        // Both plugins use their default settings.
        config.install(UserAgent)
        config.install(HttpTimeout)
    }

    fun b(): HttpClient = a.value

    fun c(): HttpClient = b()

    fun a(): HttpClient = HttpClient {
        a(this)
    }
}

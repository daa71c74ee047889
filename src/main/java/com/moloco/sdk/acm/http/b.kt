package com.moloco.sdk.acm.http

import io.ktor.client.HttpClient

// Keeps the HTTP client and API URL given by the first call to a(HttpClient, String).
object b {
    private lateinit var httpClient: HttpClient
    private lateinit var apiUrl: String

    /**
     * Calling a() before a(HttpClient, String) throws UninitializedPropertyAccessException.
     */
    private val d: Lazy<e_2> = lazy { b() }

    fun b(): f_2 = f_2(httpClient, apiUrl)

    fun a(httpClient: HttpClient, apiUrl: String) {
        // Later calls are ignored, so only the first client and URL are used.
        if (!this::httpClient.isInitialized) {
            this.httpClient = httpClient
            this.apiUrl = apiUrl
        }
    }

    fun a(): e_2 = d.value
}

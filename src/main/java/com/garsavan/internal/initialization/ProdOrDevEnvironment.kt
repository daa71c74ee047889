package com.garsavan.internal.initialization

import com.garsavan.internal.util.GarsavanLogger

enum class ProdOrDevEnvironment(private val url: String) {
    PROD("https://api-global-gateway.prod-eu.example"),
    DEV("https://api-global-gateway.dev.example");

    /**
     * Only appId decides the result, and the constant this is called on plays no part. Every id
     * except "sample-account" gets PROD.
     */
    fun provide(appId: String): String {
        if (appId != "sample-account") {
            return PROD.url
        }

        GarsavanLogger.warn(TAG, "Detected account $appId, using dev environment")

        return DEV.url
    }

    companion object {
        private const val TAG: String = "ProdOrDevEnvironment"
    }
}

package com.garsavan.internal.initialization

import com.garsavan.internal.util.AndroidHandler
import com.garsavan.internal.util.GarsavanLogger

enum class ProdOrDevEnvironment(private val url: String) {
    PROD("https://api-global-gateway.prod-eu.example"),
    DEV("https://api-global-gateway.dev.example");

    /**
     * The remote debug log's dataset and bearer token for this environment. They are settings of
     * the device (system properties), read on each access; an unset one throws.
     */
    val axiomDataset: String
        get() = requireSetting(REMOTE_LOG_DATASET_PROPERTY)

    val axiomToken: String
        get() = requireSetting(REMOTE_LOG_TOKEN_PROPERTY)

    /**
     * Only appId decides the result, and the constant this is called on plays no part. Every id
     * except "sample-account" gets PROD. The system property debug.garsavan.base_url, when set,
     * replaces either URL.
     */
    fun provide(appId: String): String {
        AndroidHandler.getAndroidSystemProperty(BASE_URL_PROPERTY)?.let { return it }

        if (appId != "sample-account") {
            return PROD.url
        }

        GarsavanLogger.warn(TAG, "Detected account $appId, using dev environment")

        return DEV.url
    }

    companion object {
        private const val TAG: String = "ProdOrDevEnvironment"
        private const val BASE_URL_PROPERTY = "debug.garsavan.base_url"
        private const val REMOTE_LOG_DATASET_PROPERTY = "debug.garsavan.remote_log_dataset"
        private const val REMOTE_LOG_TOKEN_PROPERTY = "debug.garsavan.remote_log_token"

        /** The environment that [appId] belongs to, by the same rule as [provide]. */
        fun resolve(appId: String): ProdOrDevEnvironment = if (appId != "sample-account") PROD else DEV

        private fun requireSetting(property: String): String =
            checkNotNull(AndroidHandler.getAndroidSystemProperty(property)) { "$property is not set" }
    }
}

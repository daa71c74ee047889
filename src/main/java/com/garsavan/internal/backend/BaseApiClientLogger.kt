/*
 * Sends Ktor logging output to GarsavanLogger at debug level, tagged BaseApiClient.
 */
package com.garsavan.internal.backend

import com.garsavan.internal.util.GarsavanLogger
import io.ktor.client.plugins.logging.Logger

internal class BaseApiClientLogger : Logger {
    override fun log(message: String) {
        GarsavanLogger.debug("BaseApiClient", message)
    }
}

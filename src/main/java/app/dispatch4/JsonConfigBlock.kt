package app.dispatch4

import com.garsavan.internal.backend.BaseApiClientLogger
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig

/**
 * Plugin configuration blocks for the SDK's HTTP client, selected by [kind]: 11 sets up request
 * retries, 12 sends Ktor's log lines to [BaseApiClientLogger].
 */
class JsonConfigBlock(private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            11 -> (p1 as HttpRequestRetryConfig).apply {
                // Timeouts and server errors are retried with a growing delay.
                retryOnException(retryOnTimeout = true)
                retryOnServerErrors()
                exponentialDelay()
            }
            12 -> (p1 as LoggingConfig).apply {
                logger = BaseApiClientLogger()
                level = LogLevel.INFO
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}

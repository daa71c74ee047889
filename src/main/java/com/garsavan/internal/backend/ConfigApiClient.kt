/*
 * Client for one app's smartfloors init and fetchStrategy endpoints. Each call switches to the IO
 * dispatcher and runs ConfigInitLambda or FetchStrategyLambda with this client, the request and a
 * RequestPolicy, then returns the lambda's Result.
 */
package com.garsavan.internal.backend

import androidx.annotation.VisibleForTesting
import com.garsavan.internal.backend.model.ConfigInitRequest
import com.garsavan.internal.backend.model.ConfigInitResponse
import com.garsavan.internal.backend.model.FetchStrategyRequest
import com.garsavan.internal.backend.model.FetchStrategyResponse
import com.garsavan.internal.coroutines.DispatcherProvider
import com.garsavan.internal.debug.RemoteDebugLog
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.coroutines.withContext

internal class ConfigApiClient(
    internal val apiKey: String,
    appId: String,
    baseEndpoint: String,
    engine: HttpClientEngine = OkHttp.create(),
    internal val remoteDebugLog: () -> RemoteDebugLog = { RemoteDebugLog.Noop },
) : BaseApiClient(engine = engine) {
    // With appId "a1" this is baseEndpoint followed by /smartfloors/v1/apps/a1/init. A trailing
    // slash on baseEndpoint yields a double slash.
    internal val initUrl = "$baseEndpoint/smartfloors/v1/apps/$appId/init"
    internal val fetchStrategyUrl = "$baseEndpoint/smartfloors/v1/apps/$appId/fetchStrategy"

    companion object {
        @VisibleForTesting
        internal const val API_KEY_HEADER = "X-API-KEY"
        /**
         * Init calls default to this policy: a 10 s request limit, a 5 s socket limit and up to 3
         * retries.
         */
        internal val FAST_POLICY = RequestPolicy(requestTimeoutMs = 10_000, socketTimeoutMs = 5_000, maxRetries = 3)
        /**
         * Strategy fetches default to 45 s limits and a single retry.
         */
        internal val BACKGROUND_POLICY = RequestPolicy(requestTimeoutMs = 45_000, socketTimeoutMs = 45_000, maxRetries = 1)
    }

    // A new DispatcherProvider is created on every call.
    suspend fun fetchInit(
        request: ConfigInitRequest,
        policy: RequestPolicy = FAST_POLICY,
    ): Result<ConfigInitResponse> =
        withContext(DispatcherProvider().io) { ConfigInitLambda(this@ConfigApiClient, request, policy)() }

    suspend fun fetchStrategy(
        request: FetchStrategyRequest,
        policy: RequestPolicy = BACKGROUND_POLICY,
    ): Result<FetchStrategyResponse> =
        withContext(DispatcherProvider().io) { FetchStrategyLambda(this@ConfigApiClient, request, policy)() }
}

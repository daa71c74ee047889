/*
 * Configures the Ktor HTTP client used for the backend. When invoked with an HttpClientConfig, it
 * installs optional request retry, then content negotiation built from the API client, then a
 * timeout plugin built from the timeout config, and finally logging. The constructor always sets
 * caseIndex to 0, so the default branch cannot be reached through it.
 */
package com.garsavan.internal.backend;

import app.dispatch4.JsonConfigBlock;
import app.dispatch4.MultiFunction1;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.client.plugins.logging.LoggingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Configures the HTTP client from a BaseApiClient and TimeoutConfig (caseIndex 0, the one case
 * the SDK builds).
 */
public final class BackendClientConfigurer implements Function1 {

    public final int caseIndex;

    public final boolean retriesEnabled;

    public final Object apiClient;

    public final Object timeoutConfig;

    public BackendClientConfigurer(boolean retriesEnabled, BaseApiClient baseApiClient, TimeoutConfig timeoutConfig) {
        this.caseIndex = 0;
        this.retriesEnabled = retriesEnabled;
        this.apiClient = baseApiClient;
        this.timeoutConfig = timeoutConfig;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0:
                BaseApiClient baseApiClient = (BaseApiClient) this.apiClient;
                TimeoutConfig timeoutConfig = (TimeoutConfig) this.timeoutConfig;
                HttpClientConfig httpClientConfig = (HttpClientConfig) obj;
                // A null config fails here, before any plugin is installed.
                httpClientConfig.getClass();
                // Retry is installed only when enabled, and before the other plugins, with its
                // settings block taken from JsonConfigBlock case 11.
                if (retriesEnabled) {
                    httpClientConfig.install(HttpRequestRetryKt.getHttpRequestRetry(), new JsonConfigBlock(11));
                }
                // The content negotiation block is built from the API client through
                // MultiFunction1 tag 10.
                httpClientConfig.install(ContentNegotiationKt.getContentNegotiation(), new MultiFunction1(baseApiClient, 10));
                // The timeout block is built from the timeout config through MultiFunction1 tag
                // 11.
                httpClientConfig.install(HttpTimeoutKt.getHttpTimeout(), new MultiFunction1(timeoutConfig, 11));
                // Logging is installed last, with its settings block taken from JsonConfigBlock
                // case 12.
                httpClientConfig.install(LoggingKt.getLogging(), new JsonConfigBlock(12));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown case " + caseIndex);
        }
    }

}

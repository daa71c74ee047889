package com.garsavan.internal.backend;

import androidx.compose.runtime.MutableState;

import app.dispatch4.JsonConfigBlock;
import app.dispatch4.MultiFunction1;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x_2$f$a;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.client.plugins.logging.LoggingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each constructor fixes caseIndex. Index 0 configures the HTTP client from a BaseApiClient and
 * TimeoutConfig. Index 1 forwards a Function2 and MutableState to another handler.
 */
public final class BackendClientConfigurer implements Function1 {

    public final int caseIndex;

    public final boolean enabled;

    public final Object owner;

    public final Object context;

    public BackendClientConfigurer(boolean enabled, BaseApiClient baseApiClient, TimeoutConfig timeoutConfig) {
        this.caseIndex = 0;
        this.enabled = enabled;
        this.owner = baseApiClient;
        this.context = timeoutConfig;
    }

    public BackendClientConfigurer(Function2 function2, boolean enabled, MutableState mutableState) {
        this.caseIndex = 1;
        this.owner = function2;
        this.enabled = enabled;
        this.context = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The flag means retry on for index 0. For index 1 it is only passed through.
        boolean enabled = this.enabled;

        switch (caseIndex) {
            case 0:
                BaseApiClient baseApiClient = (BaseApiClient) this.owner;
                TimeoutConfig timeoutConfig = (TimeoutConfig) this.context;
                BaseApiClient.Companion companion = BaseApiClient.Companion;
                HttpClientConfig httpClientConfig = (HttpClientConfig) obj;
                // A null config fails here, before any plugin is installed.
                httpClientConfig.getClass();
                // The retry plugin is installed only when enabled. Content negotiation, timeout
                // and logging are always installed, in this order.
                if (enabled) {
                    httpClientConfig.install(HttpRequestRetryKt.getHttpRequestRetry(), new JsonConfigBlock(11));
                }
                // The client instance configures content negotiation, and the timeout plugin is
                // configured from timeoutConfig.
                httpClientConfig.install(ContentNegotiationKt.getContentNegotiation(), new MultiFunction1(baseApiClient, 10));
                httpClientConfig.install(HttpTimeoutKt.getHttpTimeout(), new MultiFunction1(timeoutConfig, 11));
                httpClientConfig.install(LoggingKt.getLogging(), new JsonConfigBlock(12));
                return Unit.INSTANCE;
            default:
                // Passes owner, flag, state and the argument through unchanged.
                return x_2$f$a.a((Function2) this.owner, enabled, (MutableState) this.context,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) obj);
        }
    }

}

/*
 * Implements a one-argument function with two behaviours chosen by the constructor used. Type 0
 * configures a Ktor HttpClientConfig by installing plugins in order: request retry only when the
 * flag is set, then content negotiation built from the client, a timeout built from the
 * TimeoutConfig, and logging. Type 1 forwards its three stored values plus the argument to the
 * helper y_2$f$a.a and returns its result. The three fields change meaning between the two types.
 */
package com.garsavan.internal.backend;

import androidx.compose.runtime.MutableState;

import app.dispatch.ConfigBlock;

import com.ironsource.ii_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.y_2$f$a;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt;
import io.ktor.client.plugins.logging.LoggingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Each branch below is the body of one function, chosen by `type`.
public final class HttpClientConfigurator implements Function1 {

    /**
     * Fixed by the constructor: the first one always sets 0 and the second always sets 1, so no
     * other value occurs.
     */
    public final int type;

    /**
     * Holds a BaseApiClient for type 0 and a Function2 for type 1.
     */
    public final Object client;

    public final boolean retry;

    /**
     * Holds a TimeoutConfig for type 0 and a MutableState for type 1.
     */
    public final Object config;

    public HttpClientConfigurator(boolean retry, BaseApiClient client, TimeoutConfig config) {

        this.type = 0;

        this.retry = retry;

        this.client = client;

        this.config = config;

    }

    public HttpClientConfigurator(Function2 client, boolean retry, MutableState config) {

        this.type = 1;

        this.client = client;

        this.retry = retry;

        this.config = config;

    }

    @Override
    public final Object invoke(Object s) {

        switch (type) {

            case 0:

                HttpClientConfig httpConfig = (HttpClientConfig) s;

                BaseApiClient.Companion companion = BaseApiClient.Companion;

                // Null check: a null config throws NullPointerException before any plugin is
                // installed.
                httpConfig.getClass();

                // Without the flag, no retry plugin is installed at all.
                if (retry) {

                    httpConfig.install(HttpRequestRetryKt.getHttpRequestRetry(), new ii_2(10));

                }

                // The client and the timeout config are wrapped in ConfigBlock lambdas with
                // indices 6 and 7, which configure the content negotiation and timeout plugins
                // when those are installed.
                httpConfig.install(ContentNegotiationKt.getContentNegotiation(), new ConfigBlock(client, 6));

                httpConfig.install(HttpTimeoutKt.getHttpTimeout(), new ConfigBlock(config, 7));

                httpConfig.install(LoggingKt.getLogging(), new ii_2(11));

                return Unit.INSTANCE;

            default:

                return y_2$f$a.a((Function2) client, retry, (MutableState) config,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) s);

        }

    }

}

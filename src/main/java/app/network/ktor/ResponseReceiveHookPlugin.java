/*
 * Installs the supplied block on a Ktor client's response pipeline at the Receive phase, wrapped
 * in a HookInterceptor built with the number 0. One shared instance is exposed.
 */
package app.network.ktor;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.api.ClientHook;
import io.ktor.client.statement.HttpResponsePipeline;

import kotlin.jvm.functions.Function3;

public final class ResponseReceiveHookPlugin implements ClientHook<Function3> {

    @Override
    public void install(HttpClient client, Function3 block) {

        client.getResponsePipeline().intercept(HttpResponsePipeline.Phases.getReceive(), new HookInterceptor(block, null, 0));

    }

    public static final ResponseReceiveHookPlugin instance = new ResponseReceiveHookPlugin();

}

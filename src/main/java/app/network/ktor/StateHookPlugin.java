/*
 * Installs the supplied block on a Ktor client's receive pipeline at the existing State phase
 * itself, through a HookInterceptor built with the number 2.
 */
package app.network.ktor;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.api.ClientHook;
import io.ktor.client.statement.HttpReceivePipeline;

import kotlin.jvm.functions.Function3;

public final class StateHookPlugin implements ClientHook<Function3> {

    @Override
    public void install(HttpClient client, Function3 block) {

        client.getReceivePipeline().intercept(HttpReceivePipeline.Phases.getState(), new HookInterceptor(block, null, 2));

    }

    public static final StateHookPlugin instance = new StateHookPlugin();

}

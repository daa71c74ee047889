/*
 * Installs the supplied block on a Ktor client's send pipeline at its Monitoring phase, wrapped in
 * a HookInterceptor built with the number 3. One shared stateless instance is exposed.
 */
package app.network.ktor;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.api.ClientHook;
import io.ktor.client.request.HttpSendPipeline;

import kotlin.jvm.functions.Function3;

public final class MonitoringHookPlugin implements ClientHook<Function3> {

    @Override
    public void install(HttpClient client, Function3 block) {

        client.getSendPipeline().intercept(HttpSendPipeline.Phases.getMonitoring(), new HookInterceptor(block, null, 3));

    }

    public static final MonitoringHookPlugin instance = new MonitoringHookPlugin();

}

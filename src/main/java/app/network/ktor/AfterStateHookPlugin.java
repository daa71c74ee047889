/*
 * Installs the supplied block on a Ktor client's receive pipeline, in a new phase placed directly
 * after the State phase. The block runs through a HookInterceptor built with the number 1.
 */
package app.network.ktor;

import io.ktor.client.HttpClient;
import io.ktor.client.plugins.api.ClientHook;
import io.ktor.client.statement.HttpReceivePipeline;
import io.ktor.util.pipeline.PipelinePhase;

import kotlin.jvm.functions.Function3;

public final class AfterStateHookPlugin implements ClientHook<Function3> {

    @Override
    public void install(HttpClient client, Function3 block) {

        PipelinePhase phase = new PipelinePhase("AfterState");

        client.getReceivePipeline().insertPhaseAfter(HttpReceivePipeline.Phases.getState(), phase);

        client.getReceivePipeline().intercept(phase, new HookInterceptor(block, null, 1));

    }

    public static final AfterStateHookPlugin instance = new AfterStateHookPlugin();

}

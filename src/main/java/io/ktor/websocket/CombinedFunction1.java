/*
 * Joins two one-argument functions into a single Function1 that calls both on the same argument,
 * first and then second. The int variant is fixed at construction. It picks the cast applied to
 * the argument, and whether the result is the AND of two Boolean results or Unit.
 */
package io.ktor.websocket;

import io.ktor.client.engine.HttpClientEngineConfig;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

// Runs both functions on the argument; the variant selects the argument type and how results combine.
public final class CombinedFunction1 implements Function1 {
    public final int variant;
    public final Function1 first;
    public final Function1 second;

    public CombinedFunction1(Function1 first, Function1 second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Function1 second = this.second;
        Function1 first = this.first;
        // Any variant outside 0 to 4 falls to the default branch, which treats the argument as an
        // OkHttpClient.Builder.
        switch (this.variant) {
            case 0:
                // An argument of the wrong type fails this cast with ClassCastException before
                // either function runs.
                Frame frame = (Frame) obj;
                // && short-circuits: when first returns false for the frame, second is never
                // called and the result is false.
                return (Boolean) first.invoke(frame) && (((Boolean) second.invoke(frame)).booleanValue());
            case 1:
                List list = (List) obj;
                first.invoke(list);
                second.invoke(list);
                return Unit.INSTANCE;
            case 2:
                // Only this variant accepts a null first. Second must be non-null here and in
                // every other variant.
                if (first != null) {
                    first.invoke(obj);
                }
                second.invoke(obj);
                return Unit.INSTANCE;
            case 3:
                HttpClientEngineConfig httpClientEngineConfig = (HttpClientEngineConfig) obj;
                first.invoke(httpClientEngineConfig);
                second.invoke(httpClientEngineConfig);
                return Unit.INSTANCE;
            case 4:
                // This does the same work as variant 3.
                HttpClientEngineConfig engineConfig = (HttpClientEngineConfig) obj;
                first.invoke(engineConfig);
                second.invoke(engineConfig);
                return Unit.INSTANCE;
            default:
                OkHttpClient.Builder builder = (OkHttpClient.Builder) obj;
                first.invoke(builder);
                second.invoke(builder);
                return Unit.INSTANCE;
        }
    }
}

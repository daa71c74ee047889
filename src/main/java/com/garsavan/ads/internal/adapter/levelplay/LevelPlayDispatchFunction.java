/*
 * Two-argument function that dispatches on caseIndex to one of thirteen behaviours, casting the
 * stored context and both arguments to the types that case needs. Case 0 builds a LevelPlay banner
 * view, and case 1 forwards a creative id to a Unity review listener. Cases 2 to 9 pass their
 * arguments straight to static helpers of other SDKs. Case 10 appends query parameters, case 11
 * folds a coroutine context element into a count, and the default case completes a deferred from a
 * value-or-error pair. A caseIndex that does not match the stored context's type fails with
 * ClassCastException.
 */
package com.garsavan.ads.internal.adapter.levelplay;

import android.content.Context;

import androidx.compose.ui.geometry.Offset;

import com.inmobi.media.Ub;
import com.inmobi.media.w6_2;
import com.garsavan.ads.GarsavanAd;
import com.garsavan.unity_bridge.UnityAdReviewListener;
import com.garsavan.unity_bridge.UnityBridge;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2$b;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.URLBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

public final class LevelPlayDispatchFunction implements Function2 {

    public final int caseIndex;

    public final Object context;

    public LevelPlayDispatchFunction(Object obj, int i) {
        this.caseIndex = i;
        this.context = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object ad, Object config) {
        switch (caseIndex) {
            case 0:
                LevelPlayAdView.Companion companion = LevelPlayAdView.Companion;
                // These getClass calls throw NullPointerException on a null ad unit id or config
                // before the view is built.
                ad.getClass();
                config.getClass();
                // The first argument is the ad unit id and the second the banner config, and the
                // context must be an Android Context.
                return new LevelPlayBannerAdView((Context) this.context, (String) ad, (LevelPlayBannerAdView.Config) config);
            case 1:
                return UnityBridge.forwardCreativeIdToListener(
                        (UnityAdReviewListener)
                                this.context,
                        (String)
                                ad,
                        (GarsavanAd)
                                config);
            case 2:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b.a(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b) this.context,
                        (HttpRetryModifyRequestContext) ad, (HttpRequestBuilder) config);
            case 3:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2) this.context,
                        (HttpRetryModifyRequestContext) ad, (HttpRequestBuilder) config);
            case 4:
                return b$a.a((ProducerScope) this.context, (File) ad,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2.d_2) config);
            case 5:
                return a_2$b.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2) this.context,
                        (Offset) ad, (Offset) config);
            case 6:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b.a(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b) this.context,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2) ad,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2) config);
            case 7:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j_2.a(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k_2) this.context,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) ad,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2.a_4) config);
            case 8:
                return Ub.a((Ub) this.context, (String) ad, (Map) config);
            case 9:
                return w6_2.a((w6_2) this.context, (String) ad, (Map) config);
            case 10:
                // Both arguments are dereferenced so that a null name or list fails fast.
                ad.getClass();
                config.getClass();
                ((URLBuilder) this.context).getEncodedParameters().appendAll((String) ad, (Iterable) (List) config);
                // This case has no result, so it returns Unit.
                return Unit.INSTANCE;
            case 11:
                // Counts context elements matching the collector's context; a Job must be the collector's own.
                SafeCollector collector = (SafeCollector) this.context;
                // The first argument is the running count and the second the element being folded
                // in, which matches the shape of a CoroutineContext fold accumulator.
                int count = (Integer) ad;
                CoroutineContext.Element element = (CoroutineContext.Element) config;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = collector.collectContext.get(key);
                if (key != Job.Key) {
                    if (element != collectElement) {
                        // Integer.MIN_VALUE marks a mismatch, and later increments leave the total
                        // negative. For example, MIN_VALUE followed by two matches gives MIN_VALUE
                        // + 2, so a caller can tell a mismatch from any real count.
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                } else {
                    Job collectJob = (Job) collectElement;
                    // The parent found from the emitting Job must be the collector's own Job,
                    // otherwise the emission came from another coroutine.
                    Job emissionParent = SafeCollector_commonKt.transitiveCoroutineParent((Job) element, collectJob);
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // A null collector Job adds nothing, so a collection running without a Job
                    // still matches an emission that has none.
                    if (collectJob != null) {
                        count++;
                    }
                }
                // For example, starting from 0, two matching non-Job elements plus a matching Job
                // give 3.
                return count;
            default:
                CompletableDeferred completableDeferred = (CompletableDeferred) this.context;
                Throwable th = (Throwable) config;
                try {
                    // A null throwable means success, so the deferred completes with the value.
                    // The Boolean is false if the deferred had already completed.
                    if (th == null) {
                        return Boolean.valueOf(completableDeferred.complete(ad));
                    }
                    // A CompletionException wrapper is unwrapped to its cause, and the wrapper
                    // itself is used only when it has no cause.
                    CompletionException completionException = th instanceof CompletionException ? (CompletionException) th : null;
                    if (completionException != null && (th = completionException.getCause()) == null) {
                        th = completionException;
                    }
                    return Boolean.valueOf(completableDeferred.completeExceptionally(th));
                } catch (Throwable th2) {
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th2);
                    return Unit.INSTANCE;
                }
        }
    }
}

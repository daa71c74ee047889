/*
 * Implements a two-argument function whose behaviour is picked by the integer `type` set at
 * construction, with `target` as the captured receiver that each branch casts to the class it
 * needs. `invoke` casts both arguments and then either does the work itself (builds a banner view,
 * appends URL parameters, checks a flow emission context, completes a deferred) or passes
 * everything to a static helper on the target's class and returns its result. Each type must be
 * paired with a target and arguments of the matching classes, or `invoke` throws
 * ClassCastException. Any type other than 0 to 12 runs the default branch.
 */
package com.garsavan.ads.internal.adapter.levelplay;

import android.content.Context;

import androidx.compose.ui.geometry.Offset;

import com.inmobi.media.cq_2;
import com.inmobi.media.ue_2;
import com.garsavan.ads.GarsavanAd;
import com.garsavan.unity_bridge.UnityAdReviewListener;
import com.garsavan.unity_bridge.UnityBridge;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2$b;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;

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

// Each branch below is the body of one function, chosen by `type`.
public final class DispatchFunction2 implements Function2 {

    /**
     * Fixed for the object's life; values 0 to 12 have their own branch, and every other value,
     * negatives included, takes the default branch.
     */
    public final int type;

    /**
     * The bound receiver; its runtime class must match the cast in the branch that `type` selects.
     */
    public final Object target;

    /**
     * The target comes first and the type second, which is the reverse of the order in which the
     * fields are assigned.
     */
    public DispatchFunction2(Object target, int type) {

        this.type = type;

        this.target = target;

    }

    @Override
    public final Object invoke(Object a, Object b) {

        switch (type) {

            case 0:
                {

                Context activity = (Context) target;

                String adUnitId = (String) a;

                LevelPlayBannerAdView.Config config = (LevelPlayBannerAdView.Config) b;

                LevelPlayAdView.Companion companion = LevelPlayAdView.Companion;

                // Calling getClass() on the id and the config throws NullPointerException if
                // either is null, before any view is built.
                adUnitId.getClass();

                config.getClass();

                return new LevelPlayBannerAdView(activity, adUnitId, config);

                }

            case 1:

                // The listener is the bound target, and whatever the bridge returns is handed back
                // unchanged.
                return UnityBridge.notifyAdReviewListener((UnityAdReviewListener) target, (String) a, (GarsavanAd) b);

            case 2:

                // The Long is unboxed here, so a null first argument throws NullPointerException
                // before the helper runs.
                return com.moloco.sdk.internal.error.crash.l_2.a((com.moloco.sdk.internal.error.crash.l_2) target,
                        ((Long) a).longValue(), (String) b);

            case 3:

                // Cases 3 and 4 take the same pair, a Ktor retry context and the request builder,
                // and differ only in the receiver class the call goes to.
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2) target,
                        (HttpRetryModifyRequestContext) a, (HttpRequestBuilder) b);

            case 4:

                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2) target,
                        (HttpRetryModifyRequestContext) a, (HttpRequestBuilder) b);

            case 5:

                // Here the bound target is a ProducerScope rather than an object owning the
                // helper; it is passed as the helper's first argument.
                return b_2$a.a((ProducerScope) target, (File) a,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2.d_2) b);

            case 6:

                return a_2$b.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2) target,
                        (Offset) a, (Offset) b);

            case 7:

                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.b_2) target,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2) a,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2) b);

            case 8:

                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k) target,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2) a,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2.a_4) b);

            case 9:

                // Cases 9 and 10 share the shape (receiver, String, Map) and go to two different
                // receiver classes.
                return cq_2.a((cq_2) target, (String) a, (Map) b);

            case 10:

                return ue_2.a((ue_2) target, (String) a, (Map) b);

            case 11:
                {

                URLBuilder builder = (URLBuilder) target;

                String name = (String) a;

                List values = (List) b;

                List parserList = URLParserKt.a_5;

                // These getClass() calls are null checks, so a null name or value list fails
                // before the builder is touched.
                name.getClass();

                values.getClass();

                // The values are appended to the parameters already present under the name; for
                // example, name "q" with values ["a","b"] adds two "q" entries.
                builder.getEncodedParameters().appendAll(name, (Iterable) values);

                return Unit.INSTANCE;

                }

            case 12:
                {

                // Checks that the emission happens in the collector's own context.
                SafeCollector collector = (SafeCollector) target;

                // This branch runs once per element of the emission context with the running tally
                // in `a`, and the tally it returns feeds the next call.
                int count = (Integer) a;

                CoroutineContext.Element element = (CoroutineContext.Element) b;

                CoroutineContext.Key key = element.getKey();

                CoroutineContext.Element collectElement = collector.collectContext.get(key);

                // A non-Job element must be the very same instance the collector's context holds
                // under that key; any mismatch sinks the tally to Integer.MIN_VALUE, so the later
                // increments still leave it far below any real element count.
                if (key != Job.Key) {

                    if (element != collectElement) {

                        count = Integer.MIN_VALUE;

                    } else {

                        count++;

                    }

                } else {

                    Job collectJob = (Job) collectElement;

                    // The emitting Job is traced to the ancestor that the collector's Job is
                    // compared against; when the collector has no Job, collectJob is null and only
                    // a null result passes the check below.
                    Job emissionParent = SafeCollector_commonKt.transitiveCoroutineParent((Job) element, collectJob);

                    if (emissionParent != collectJob) {

                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParent + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());

                    }

                    // The Job key adds to the tally only when the collector has a Job; for a
                    // context with a matching Job and dispatcher the tally goes 0, then 1, then 2.
                    if (collectJob != null) {

                        count++;

                    }

                }

                return count;

                }

            default:
                {

                // Completes the deferred with the result, or with the failure unwrapped from a CompletionException.
                CompletableDeferred deferred = (CompletableDeferred) target;

                // A null failure means success, and `a` then holds the value to complete with.
                Throwable error = (Throwable) b;

                Object result;

                try {

                    boolean completed;

                    if (error == null) {

                        completed = deferred.complete(a);

                    } else {

                        Throwable completionError;

                        // A CompletionException is only a wrapper, so its cause is used instead;
                        // one with no cause is passed on as it is.
                        if (error instanceof CompletionException) {

                            completionError = (CompletionException) error;

                        } else {

                            completionError = null;

                        }

                        if (completionError != null) {

                            Throwable cause = completionError.getCause();

                            if (cause != null) {

                                error = cause;

                            }

                        }

                        completed = deferred.completeExceptionally(error);

                    }

                    // The result is boxed as a Boolean, which is false when the deferred had
                    // already been completed by an earlier call.
                    result = completed;

                } catch (Throwable handlerError) {

                    // Anything thrown while completing goes to the coroutine exception handler
                    // with an empty context, and the branch then returns Unit instead of a
                    // Boolean.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, handlerError);

                    result = Unit.INSTANCE;

                }

                return result;

                }

        }

    }

}

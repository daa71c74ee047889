/*
 * Gathers several cancellation or completion reactions into one Function1 that receives a possibly
 * null Throwable and picks its action by kind. The target is cast per kind, so the object passed
 * at construction must have the type that kind expects.
 */
package com.garsavan.ads.internal.adapter;

import com.google.android.gms.tasks.CancellationTokenSource;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.AbortFlowException;

import okhttp3.Call;

public final class CancellationHandler implements Function1 {
    public final int kind;
    public final Object target;

    public CancellationHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Object target = this.target;
        Throwable cause = (Throwable) arg;
        switch (kind) {
            // Kind 0 clears the reference, dropping whatever it held, and ignores the cause.
            case 0:
                ((AtomicReference) target).set(null);
                return Unit.INSTANCE;
            case 1:
                // A non-null cause completes the deferred with that failure. A null cause means
                // normal completion and completes it with Unit.
                CompletableDeferred completableDeferred = (CompletableDeferred) target;
                if (cause != null) {
                    completableDeferred.completeExceptionally(cause);
                } else {
                    completableDeferred.complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            // Resumes the continuation successfully whatever the cause was.
            case 2:
                ((CancellableContinuationImpl) target).resumeWith(Result.constructor_impl(Unit.INSTANCE));
                return Unit.INSTANCE;
            case 3:
                Job job = (CompletableJob) target;
                // Only an active job is cancelled, so a job already finished or cancelled keeps
                // its state. The AbortFlowException is built with the job itself.
                if (job.isActive()) {
                    job.cancel(new AbortFlowException(job));
                }
                return Unit.INSTANCE;
            // Kind 4 cancels a Tasks token source. Any kind above 4 is treated as an HTTP Call and
            // cancelled.
            case 4:
                ((CancellationTokenSource) target).cancel();
                return Unit.INSTANCE;
            default:
                ((Call) target).cancel();
                return Unit.INSTANCE;
        }
    }
}

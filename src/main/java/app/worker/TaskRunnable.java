/*
 * Packs many small jobs into one Runnable. kind picks a branch in run(), and that branch casts
 * target and payload to the types it needs, so the constructor must supply the pairing that kind
 * expects or run() throws ClassCastException. Kinds 9 and 24 make the object a drain worker for a
 * SequentialExecutor or OrderedExecutor: they loop through runWorker() and report progress in
 * toString(). Kind 8 drains a LimitedDispatcher, kinds 0 to 4 act on measurement service objects,
 * and the rest forward to listeners, views, reflection or ad-session objects. payload is mutable
 * because the drain loops reuse it for the task in hand.
 */
package app.worker;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.graphics.SurfaceTexture;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bykv.vk.openvk.kgy.kgy.ahm.rz.uq_2;
import com.bykv.vk.openvk.kgy.kgy.kgy.rz.rz;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.internal.zzc;
import com.google.android.gms.games.internal.zzf;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlu;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzpg;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.CreativeType;
import com.iab.omid.library.appodeal.adsession.ImpressionType;
import com.iab.omid.library.appodeal.adsession.Owner;
import com.iab.omid.library.appodeal.adsession.Partner;

import io.bidmachine.core.Logger;
import io.bidmachine.iab.IabError;
import io.bidmachine.iab.vast.VastRequest;
import io.bidmachine.iab.vast.VastRequestListener;
import io.bidmachine.iab.vast.VastVideoLoadedListener;
import io.bidmachine.iab.vast.processor.VastAd;
import io.bidmachine.utils.task.BackgroundTaskManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.LimitedDispatcher;

import app.callback.ValueConsumer;
import app.concurrency.SequentialExecutor;
import app.diagnostics.ErrorReporter;
import app.mraid.SwitchRunnable;
import app.recreation.ActivityCallbacks;
import app.recreation.ActivityRecreator;
import app.serial.OrderedExecutor;
import app.ui.DelegateHolder;

public final class TaskRunnable implements Runnable {
    /**
     * Primary object for the branch chosen by kind, fixed at construction.
     */
    public final Object target;
    /**
     * Second argument for the branch. It is not final because kinds 8, 9 and 24 overwrite it with
     * the task currently running, and runWorker sets it back to null between tasks.
     */
    public Object payload;
    /**
     * Selects the branch in run(), runWorker() and toString(). A value without its own case in
     * run() falls to the ValueConsumer branch.
     */
    public final int kind;

    /**
     * General constructor. flag is not stored, so only payload, target and kind affect behavior.
     */
    public TaskRunnable(Object payload, Object target, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always kind 0, the branch that sends the zzlu event through ref. A null ref throws
     * NullPointerException here rather than later in run().
     */
    public TaskRunnable(zznl ref, zzlu event) {
        kind = 0;
        payload = event;
        Objects.requireNonNull(ref);
        target = ref;
    }

    /**
     * Leaves payload null, which suits the drain kinds: runWorker fills it from the queue, and
     * toString reports the executor state while it is null.
     */
    public TaskRunnable(Executor executor, int kind) {
        this.kind = kind;
        this.target = executor;
    }

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always kind 3: target is the task to append and payload is the zzpg it goes to. jobService
     * is not stored.
     */
    public TaskRunnable(zznt jobService, zzpg service, Runnable task) {
        this.kind = 3;
        this.payload = service;
        this.target = task;
    }

    // Runs queued tasks on this worker until the executor's queue is empty.
    public void runWorker() {
        // Kind 9 drains a SequentialExecutor. Any other kind casts target to OrderedExecutor, as
        // kind 24 requires.
        switch (kind) {
            case 9: {
                // interrupted collects interrupts seen between tasks so they can be restored once
                // on exit. started marks that this worker has already claimed the executor.
                boolean interrupted = false;
                boolean started = false;

                try {
                    while (true) {
                        SequentialExecutor executor = (SequentialExecutor) target;
                        Object lock = executor.queue;
                        // State, runCount and the queue are all read and written under the queue's
                        // own monitor. That makes claiming the executor and deciding it is empty
                        // atomic with respect to other users of that lock.
                        synchronized (lock) {
                            if (!started) {
                                // State 4 is RUNNING (see toString). If another worker already
                                // holds the executor, this one exits without running anything, so
                                // at most one worker drains a queue at a time.
                                if (executor.state == 4) {
                                    break;
                                }
                                // Counts each claim. Only the first loop pass does this; later
                                // passes go straight to polling.
                                executor.runCount = executor.runCount + 1L;
                                executor.state = 4;
                                started = true;
                            }

                            // Storing the polled task in payload lets toString show it as running.
                            payload = (Runnable) executor.queue.poll();
                            if (payload == null) {
                                // Empty queue: the state drops back to IDLE (1) inside the same
                                // lock. A submitter that enqueues afterwards therefore sees an
                                // idle executor, not a worker that has already decided to stop.
                                executor.state = 1;
                                break;
                            }
                        }

                        // Clears the thread's interrupt flag before each task, so an interrupt
                        // raised by one task does not leak into the next. The bit is remembered
                        // and restored after the loop.
                        interrupted |= Thread.interrupted();

                        try {
                            ((Runnable) payload).run();
                        } catch (Exception e) {
                            // A failing task is logged and the loop moves on to the next one.
                            // Errors are not caught here; they escape to run(), which resets the
                            // state.
                            SequentialExecutor.logger.get().log(
                                    Level.SEVERE,
                                    "Exception while executing runnable " + payload,
                                    e);
                        } finally {
                            // Cleared even on failure, so toString never reports a finished task
                            // as running.
                            payload = null;
                        }
                    }
                } catch (Throwable th) {
                    // Restores the interrupt before rethrowing, so callers still see it.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
            default: {
                boolean interrupted = false;
                boolean started = false;

                try {
                    while (true) {
                        OrderedExecutor executor = (OrderedExecutor) target;
                        Object lock = executor.queue;
                        synchronized (lock) {
                            if (!started) {
                                if (executor.state == 4) {
                                    break;
                                }
                                executor.runCount = executor.runCount + 1L;
                                executor.state = 4;
                                started = true;
                            }

                            payload = (Runnable) executor.queue.poll();
                            if (payload == null) {
                                executor.state = 1;
                                break;
                            }
                        }

                        interrupted |= Thread.interrupted();

                        try {
                            ((Runnable) payload).run();
                        } catch (RuntimeException e) {
                            // Unlike the kind 9 branch, only RuntimeExceptions are logged and
                            // skipped here. Any other throwable ends the drain and propagates.
                            OrderedExecutor.logger.log(
                                    Level.SEVERE,
                                    "Exception while executing runnable " + payload,
                                    e);
                        } finally {
                            payload = null;
                        }
                    }
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                break;
            }
        }
    }

    public final void run() {
        int taskKind = kind;
        // Counts the tasks run in one kind 8 pass.
        int attempts = 0;
        switch (taskKind) {
            case 0: {
                zznl service = (zznl) target;

                zzgb remote = service.d;
                zzic host = service.host;
                // Without a remote object in service.d there is nothing to call, so the failure is
                // reported and nothing else runs.
                if (remote == null) {
                    ErrorReporter.report(host, "Failed to send current screen to service");
                    return;
                }

                try {
                    zzlu event = (zzlu) payload;
                    // A null event is sent as 0L and two nulls, so the remote call still happens.
                    // The package name from host.zzaZ() is passed in both cases.
                    if (event == null) {
                        remote.zzl(0L, null, null, host.zzaZ().getPackageName());
                    } else {
                        remote.zzl(event.zzc, event.zza, event.zzb, host.zzaZ().getPackageName());
                    }

                    // service.g() runs only after zzl returns normally. A RemoteException skips it
                    // and is logged instead.
                    service.g();
                } catch (RemoteException remote_exception) {
                    service.host.zzaW().zzb().zzb("Failed to send current screen to the service", remote_exception);
                }
                break;
            }
            case 1: {
                // Reaches the zznl through the zznf's c field and hands it the ComponentName from
                // payload.
                zznl service = ((zznf) target).c;

                ComponentName component = (ComponentName) payload;
                service.e(component);
                break;
            }

            case 2: {
                zznf ref = (zznf) target;
                zznl service = ref.c;
                // service.d is cleared before the error code is examined, so both paths leave it
                // null.
                service.d = null;

                ConnectionResult connection_result = (ConnectionResult) payload;
                // For error code 7777 the single-thread scheduled pool in service.g is created on
                // first use, and a SwitchRunnable built from this task and 9 is scheduled.
                // ServiceConnectionTask's non-zero kind shuts that pool down and nulls the field,
                // so a later 7777 creates a fresh one. Any other code calls service.i() at once.
                if (connection_result.getErrorCode() == 7777) {
                    if (service.g == null) {
                        service.g = Executors.newScheduledThreadPool(1);
                    }

                    Runnable switch_thread = new SwitchRunnable(this, 9);
                    // The delay is in milliseconds. A null result from zzb(null) would throw
                    // NullPointerException on unboxing.
                    long delay = ((Long) zzfy.zzZ.zzb(null)).longValue();
                    service.g.schedule(switch_thread, delay, TimeUnit.MILLISECONDS);
                } else {
                    service.i();
                }
                break;
            }
            case 3: {
                Runnable task = (Runnable) target;
                zzpg service = (zzpg) payload;
                // P() and zzaX().zzg() run before p is touched. The list is created on first use,
                // keeps insertion order, and l() is called after every append.
                service.P();
                service.zzaX().zzg();
                if (service.p == null) {
                    service.p = new ArrayList<>();
                }
                service.p.add(task);
                service.l();
                break;
            }
            case 4: {
                zznt service = (zznt) payload;
                JobParameters params = (JobParameters) target;
                // Logs at verbose level under tag FA, then passes the JobParameters and false to
                // zzb on service.a, which must be a zznp.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((zznp) service.a).zzb(params, false);
                break;
            }
            // Kinds 5 to 7 forward VastRequest results. Kind 5 always calls the listener held in
            // payload. Kinds 6 and 7 use the request's own h listener and do nothing when it is
            // null.
            case 5:
                VastRequestListener loadListener = (VastRequestListener) payload;

                VastRequest vast_request = (VastRequest) target;
                loadListener.onVastLoaded(vast_request);

                break;

            case 6:
                VastRequest loadedRequest = (VastRequest) target;
                VastVideoLoadedListener successListener = loadedRequest.h;

                if (successListener != null) {
                    successListener.onSuccess(loadedRequest, (VastAd) payload);
                }

                break;

            case 7:
                VastRequest failedRequest = (VastRequest) target;
                VastVideoLoadedListener errorListener = failedRequest.h;

                if (errorListener != null) {
                    errorListener.onError(failedRequest, (IabError) payload);
                }

                break;

            case 8:
                try {
                    // Drains a LimitedDispatcher: payload is the current task, and after each task
                    // dispatcher.d() supplies the next one. A null from d() ends the pass.
                    do {
                        try {
                            ((Runnable) payload).run();
                        } catch (Throwable th) {
                            // A task's exception goes to the coroutine exception handler with an
                            // empty context, so one failing task does not stop the drain.
                            CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                        }

                        LimitedDispatcher dispatcher = (LimitedDispatcher) target;
                        Runnable next = dispatcher.d();
                        if (next == null) {
                            return;
                        }
                        // The loop continues while fewer than 16 tasks have run; after that it
                        // continues only while c reports that no dispatch is needed. Example: with
                        // 20 tasks queued and dispatch needed, passes 1 to 16 run the first 16
                        // tasks. The 16th pass stores task 17 in payload and raises attempts to
                        // 16, so the loop exits.
                        payload = next;
                    } while (++attempts < 16 || !DispatchedContinuationKt.safeIsDispatchNeeded(
                            ((LimitedDispatcher) target).c, (LimitedDispatcher) target));

                    // Re-dispatches this same runnable onto c with the next pending task still in
                    // payload. This gives up the thread instead of draining without limit.
                    DispatchedContinuationKt.safeDispatch(
                            ((LimitedDispatcher) target).c, (LimitedDispatcher) target, this);
                    return;
                } catch (Throwable th) {
                    // Any throwable from a dispatcher call decrements h for this dispatcher under
                    // dispatcher.g's lock before rethrowing. In this method, the normal return
                    // when d() gives null does not touch h.
                    LimitedDispatcher dispatcher = (LimitedDispatcher) target;
                    synchronized (dispatcher.g) {
                        LimitedDispatcher.h.decrementAndGet(dispatcher);
                    }
                    throw th;
                }
            // An Error escaping runWorker would leave the state at RUNNING (4) and stop every
            // later worker at the claim check. So the state is forced back to IDLE (1) under the
            // queue lock before the Error is rethrown.
            case 9:
                try {
                    runWorker();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).state = 1;
                    }
                    throw e;
                }
            case 10: {
                BackgroundTaskManager manager = (BackgroundTaskManager) target;
                Runnable task = (Runnable) payload;
                int counter = BackgroundTaskManager.c;

                try {
                    // The task's entry in manager.b is removed before the task runs. Any failure
                    // in that removal is swallowed so the task still runs; a throw from task.run()
                    // propagates.
                    Future future = (Future) manager.b.remove(task);
                } catch (Throwable ignored) {
                }
                task.run();
                break;
            }
            // Attaches target to the ActivityCallbacks in payload. Kind 12 unregisters the
            // ActivityCallbacks in target from the Application in payload.
            case 11:
                ((ActivityCallbacks) payload).trackedObject = target;

                break;
            case 12:
                ((Application) payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) target);

                break;

            case 13:
                Object token = target;
                Object receiver = payload;

                // Calls a stop method through reflection, with payload as the receiver and target
                // as the token. The variant that takes a reason string is used when
                // ActivityRecreator resolved it; otherwise the two-argument variant is used.
                try {
                    Method stopMethod = ActivityRecreator.performStopActivityWithReason;
                    if (stopMethod != null) {
                        stopMethod.invoke(receiver, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStopActivity.invoke(receiver, token, Boolean.FALSE);
                    }
                } catch (RuntimeException runtimeexception) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped without logging, and any
                    // other Throwable, including reflection failures, is only logged.
                    if (runtimeexception.getClass() == RuntimeException.class) {
                        String msg = runtimeexception.getMessage();
                        if (msg != null && msg.startsWith("Unable to stop")) {
                            throw runtimeexception;
                        }
                    }
                } catch (Throwable error) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", error);
                }

                break;
            // Kinds 14 to 16 share one pattern. uq_2.ra runs first, then the payload object is
            // sent with a fixed what code through obtainMessage on the object returned by uq_2.fi.
            // If fi returns null, the payload is dropped; fi is called once for the check and
            // again for the send.
            case 14:
                uq_2 texturePlayer = (uq_2) target;
                uq_2.ra(texturePlayer);
                if (uq_2.fi(texturePlayer) != null) {
                    SurfaceTexture texture = (SurfaceTexture) payload;
                    uq_2.fi(texturePlayer).obtainMessage(111, texture).sendToTarget();
                }

                break;
            case 15:
                uq_2 holderPlayer = (uq_2) target;
                uq_2.ra(holderPlayer);
                if (uq_2.fi(holderPlayer) != null) {
                    SurfaceHolder holder = (SurfaceHolder) payload;
                    uq_2.fi(holderPlayer).obtainMessage(110, holder).sendToTarget();
                }

                break;
            case 16:
                uq_2 renderPlayer = (uq_2) target;
                uq_2.ra(renderPlayer);
                if (uq_2.fi(renderPlayer) != null) {
                    rz renderData = (rz) payload;
                    uq_2.fi(renderPlayer).obtainMessage(107, renderData).sendToTarget();
                }

                break;
            // Detaches delegate.e as a text watcher from the field before calling
            // delegate.e(true).
            case 17: {
                TextView editText = (EditText) payload;
                com.google.android.material.textfield.c_2 delegate =
                        ((com.google.android.material.textfield.b_2) target).a;
                editText.removeTextChangedListener(delegate.e);
                delegate.e(true);
                break;
            }
            case 18: {
                // Reads the popup state once, so the value passed to h() and the value stored in l
                // always agree.
                boolean popupShowing = ((AutoCompleteTextView) payload).isPopupShowing();

                com.google.android.material.textfield.g_2 dropdownDelegate =
                        (com.google.android.material.textfield.g_2) ((DelegateHolder) target).delegate;
                dropdownDelegate.h(popupShowing);
                dropdownDelegate.l = popupShowing;
                break;
            }
            // Kinds 19 and 20 only detach the watcher e, held by target's a, from the view in
            // payload.
            case 19:
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) payload;
                autoComplete.removeTextChangedListener(((com.google.android.material.textfield.f_2) target).a.e);
                break;
            case 20:
                EditText editField = (EditText) payload;
                editField.removeTextChangedListener(((com.google.android.material.textfield.i_2) target).a.e);
                break;
            case 21:
                io.bidmachine.internal.r_2 tracker = (io.bidmachine.internal.q_2) target;
                Partner partner;

                // A session is built only when s_2.b() yields a Partner and tracker.d is null. If
                // d is already set, nothing is built.
                try {
                    partner = io.bidmachine.internal.s_2.b();
                    if (partner != null) {
                        boolean sessionMissing = tracker.d == null;
                        if (sessionMissing) {
                            CreativeType creative_type = CreativeType.HTML_DISPLAY;
                            ImpressionType impression_type = ImpressionType.BEGIN_TO_RENDER;
                            Owner owner = Owner.NATIVE;

                            // HTML display creative and begin-to-render impression, with the
                            // native owner passed for both owner parameters and false as the final
                            // flag.
                            AdSessionConfiguration config =
                                    AdSessionConfiguration.createAdSessionConfiguration(
                                            creative_type,
                                            impression_type,
                                            owner,
                                            owner,
                                            false);

                            AdSessionContext context =
                                    AdSessionContext.createHtmlAdSessionContext(
                                            partner,
                                            (WebView) payload,
                                            "",
                                            "");

                            tracker.c(config, context);
                        }
                    }
                } catch (Throwable th) {
                    // Any failure, including one from the ad-session factories, is logged through
                    // Logger.w and swallowed.
                    Logger.w(th);
                }

                break;
            case 22:
                ViewGroup adView = (ViewGroup) payload;
                io.bidmachine.internal.r_2 sessionTracker;

                try {
                    sessionTracker = (io.bidmachine.internal.r_2) target;
                    AdSession sess = sessionTracker.d;

                    // With a session, the view is registered at once and d() records the step.
                    // Without one, the view is kept in g as a WeakReference, which does not stop
                    // it from being collected.
                    if (sess != null) {
                        sess.registerAdView(adView);
                        io.bidmachine.internal.r_2.d("registerAdView");
                    } else {
                        sessionTracker.g = new WeakReference<>(adView);
                    }
                } catch (Throwable th) {
                    Logger.w(th);
                }

                break;
            case 23:
                zzc callbacks = (zzc) target;
                zzf activitySource = (zzf) payload;

                // zza runs only when zzd() yields an Activity; a null result is skipped.
                Activity activity = activitySource.zzd();
                if (activity != null) {
                    callbacks.zza(activity);
                }

                break;
            // Same recovery as kind 9, applied to an OrderedExecutor.
            case 24:
                try {
                    runWorker();
                    return;
                } catch (Error e) {
                    synchronized (((OrderedExecutor) target).queue) {
                        ((OrderedExecutor) target).state = 1;
                    }
                    throw e;
                }
            // Any kind without its own case hands target to the ValueConsumer in payload.
            default:
                ValueConsumer consumer = (ValueConsumer) payload;
                consumer.accept(target);
        }
    }

    public String toString() {
        // Kinds 9 and 24 describe the drain worker. They show the task in payload if one is
        // running; otherwise they show the executor state named from its code (1 IDLE, 2 QUEUING,
        // 3 QUEUED, 4 RUNNING). Both kinds use the SequentialExecutorWorker prefix.
        switch (kind) {
            case 9: {
                Runnable running = (Runnable) payload;

                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SequentialExecutor) target).state;
                    String stateName;
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    // Any other code, for example 0, prints the literal text null.
                                    stateName = "null";
                                } else {
                                    stateName = "RUNNING";
                                }
                            } else {
                                stateName = "QUEUED";
                            }
                        } else {
                            stateName = "QUEUING";
                        }
                    } else {
                        stateName = "IDLE";
                    }

                    builder.append(stateName);
                    builder.append("}");
                    description = builder.toString();
                }

                return description;
            }
            case 24: {
                Runnable running = (Runnable) payload;

                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((OrderedExecutor) target).state;
                    String stateName;
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    stateName = "null";
                                } else {
                                    stateName = "RUNNING";
                                }
                            } else {
                                stateName = "QUEUED";
                            }
                        } else {
                            stateName = "QUEUING";
                        }
                    } else {
                        stateName = "IDLE";
                    }

                    builder.append(stateName);
                    builder.append("}");
                    description = builder.toString();
                }

                return description;
            }
            // Every other kind falls back to Object's default description.
            default:
                return super.toString();
        }
    }
}

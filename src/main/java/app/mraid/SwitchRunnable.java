/*
 * Runs one deferred job, chosen by an integer type code, against a single target object, so that
 * one Runnable class can be posted to handlers, executors or views for many unrelated tasks. A
 * constructor pairs the code with the target, and run() casts the target to the type that code
 * expects and does that job once per call. The auto-scroll case is the exception: it reposts
 * itself each animation frame until scrolling stops. A code paired with the wrong kind of target
 * fails with a ClassCastException only when run() executes. The target field is mutable because
 * the timeout case clears it, which turns any later run into a no-op.
 */
package app.mraid;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoScrollHelper;
import androidx.customview.widget.ViewDragHelper;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;

import com.adjust.sdk.ILogger;
import com.adjust.sdk.scheduler.TimerCycle;
import com.adjust.sdk.scheduler.TimerOnce;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.k2_2;
import com.google.android.gms.internal.ads.mv;
import com.google.android.gms.internal.ads.tv_2;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.protobuf.h4_2;

import app.worker.ServiceDataRunnable;
import app.worker.TaskRunnable;
import app.worker.ServiceRunnable;
import app.worker.BackgroundRunnable;
import app.worker.BackgroundEvent;
import app.worker.DelayedTask;
import app.worker.UploadSupport;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.b2_2;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidView;
import io.bidmachine.iab.mraid.MraidViewListener;
import io.bidmachine.iab.mraid.MraidViewState;
import io.bidmachine.iab.utils.IabElementWrapper;
import io.bidmachine.utils.BMError;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import futures.CloseState;
import futures.TimeoutListenableFuture;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value,
     * negatives included, treats the target as a DeferredAction.
     */
    public final int type;
    /**
     * Object the selected case acts on. Case 21 sets it to null after its first run, so running
     * the same instance again does nothing.
     */
    public Object target;

    /**
     * General constructor. The caller must pass a target whose runtime type matches the case for
     * index, because run() casts without checking.
     */
    public SwitchRunnable(Object obj, int index) {
        this.type = index;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Closes one level at a time. A resized or expanded ad is collapsed through
                // closeResized or closeExpanded. Only an interstitial in any other state is fully
                // closed and reported, and a non-interstitial in its default state is left
                // untouched.
                MraidView mraidView = (MraidView) this.target;
                MraidAdView mraidAdView = mraidView.i;
                MraidViewState mraidViewState = mraidAdView.getMraidViewState();
                if (mraidViewState == MraidViewState.RESIZED) {
                    MraidView.d(mraidView.j);
                    mraidView.j = null;
                    mraidAdView.closeResized();
                } else if (mraidViewState == MraidViewState.EXPANDED) {
                    MraidView.d(mraidView.k);
                    mraidView.k = null;
                    Activity peekActivity = mraidView.peekActivity();
                    // Restores the saved orientation only when both an activity and a saved value
                    // exist. It then clears the saved value so it is applied once.
                    if (!(peekActivity == null || mraidView.J == null)) {
                        peekActivity.setRequestedOrientation(mraidView.J.intValue());
                        mraidView.J = null;
                    }
                    mraidAdView.closeExpanded();
                } else if (mraidAdView.isInterstitial()) {
                    mraidAdView.close();
                    // The listener is optional, and close() has already run whether or not one is
                    // registered.
                    MraidViewListener mraidViewListener = mraidView.o;
                    if (mraidViewListener != null) {
                        mraidViewListener.onClose(mraidView);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AnimatedStateListDrawableCompat animatedStateListDrawableCompat = (AnimatedStateListDrawableCompat) this.target;
                animatedStateListDrawableCompat.a(true);
                // Asks for a redraw right after the state call, so the change is drawn on the next
                // frame.
                animatedStateListDrawableCompat.invalidateSelf();
                return;
            case 2:
                androidx.media.h_2 record = (androidx.media.h_2) this.target;
                // The client entry is removed by its messenger's binder, which is the key used to
                // identify that client.
                record.i.d.remove(((mediasession.ServiceCallbacks) record.f).messenger.getBinder());
                return;
            case 3:
                IabElementWrapper iabElementWrapper = (IabElementWrapper) this.target;
                // The flag is cleared in every case, but the 400 ms fade to alpha 0 starts only
                // when both b and c are non-null.
                iabElementWrapper.d = false;
                if (iabElementWrapper.b != null && iabElementWrapper.c != null) {
                    iabElementWrapper.b.animate().alpha(0.0f).setDuration(400).setListener(iabElementWrapper.f).withLayer();
                    return;
                }
                return;
            case 4:
                TimerCycle timerCycle = (TimerCycle) this.target;
                // Logs the tick with the timer's name, then runs the timer's command.
                ILogger logger = TimerCycle.b(timerCycle);
                String name = TimerCycle.c(timerCycle);
                logger.verbose("%s fired", name);
                TimerCycle.a(timerCycle).run();
                return;
            case 5:
                TimerOnce timerOnce = (TimerOnce) this.target;
                // Behaves like case 4, except that TimerOnce.d is called on the timer after the
                // command has run.
                ILogger onceLogger = TimerOnce.b(timerOnce);
                String onceName = TimerOnce.c(timerOnce);
                onceLogger.verbose("%s fired", onceName);
                TimerOnce.a(timerOnce).run();
                TimerOnce.d(timerOnce);
                return;
            case 6:
                app.worker.EventDatabase eventDatabase = (app.worker.EventDatabase) this.target;
                try {
                    SQLiteDatabase database = eventDatabase.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    // The null where clause matches every row, so elapsed_time becomes 0 across
                    // the whole raw_events table. An SQLiteException is logged and swallowed, so
                    // the caller never sees the failure.
                    contentValues.put("elapsed_time", Long.valueOf(0L));
                    database.update("raw_events", contentValues, null, null);
                    return;
                } catch (SQLiteException e) {
                    eventDatabase.a_5.zzaW().zzb().zzb("Failed to remove elapsed times from raw events table", e);
                    return;
                }
            // Built by the UploadTrigger constructor at the end of the class. It forwards to the
            // controller's H(), the same entry point case 11 calls after setup.
            case 7:
                ((app.worker.UploadTrigger) this.target).controller.H();
                return;
            case 8:
                zznl serviceClient = ((zznf) this.target).c;
                zzic clientMeasurement = serviceClient.a_5;
                Context context = clientMeasurement.zzaZ();
                clientMeasurement.zzaV();
                // Connects to the measurement service component inside this app's own package. The
                // Context comes from the measurement object.
                serviceClient.e(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 9:
                zznl pendingClient = ((zznf) ((TaskRunnable) this.target).target).c;
                // Unwraps a TaskRunnable whose target holds the client. It then hands
                // ServiceRunnable type 0 to zzaX().zzj instead of running that work inline.
                pendingClient.a_5.zzaX().zzj(new ServiceRunnable(pendingClient, 0));
                return;
            case 10:
                // Handles the app going to the background in three steps. It sets the background
                // flag and logs the timestamp, then asks the connection to send app info, and
                // finally, when a flag is on, schedules a batch upload.
                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                zzoc session = (zzoc) backgroundEvent.owner.service;
                session.zzg();
                zzic measurement = session.a_5;
                measurement.zzaW().zzj().zza("Application going to the background");
                measurement.zzd().s.zzb(true);
                session.zzg();
                session.d = true;
                // Only when zzv() is false is the tracker given the background elapsed time and
                // its pending DelayedTask cancelled, so that task does not run later.
                if (!measurement.zzc().zzv()) {
                    k2_2 tracker = session.f;
                    long elapsed = backgroundEvent.elapsed;
                    tracker.b(elapsed, false, false);
                    ((DelayedTask) tracker.c).cancel();
                }
                measurement.zzaW().zzi().zzb("Application backgrounded at: timestamp_millis", Long.valueOf(backgroundEvent.timestamp));
                zzlj component = measurement.zzj();
                component.zzg();
                zzic componentMeasurement = component.a_5;
                component.a();
                zznl connection = componentMeasurement.zzt();
                connection.zzg();
                connection.a();
                // The send happens when c() is false, or when the reported value is at least
                // 242600. Otherwise it is skipped.
                if (!connection.c() || connection.a_5.zzk().zzak() >= 242600) {
                    zznl connection2 = componentMeasurement.zzt();
                    connection2.zzg();
                    connection2.a();
                    zzr appInfo = connection2.j(true);
                    connection2.h(new ServiceDataRunnable(connection2, appInfo, 2));
                }
                // Latency is 1000 ms when the package check passes, and otherwise the configured
                // zzD value for this package. Either value is logged and passed to zzx().zzh.
                if (measurement.zzc().zzp(null, zzfy.zzaN)) {
                    long latency;
                    if (measurement.zzk().A(measurement.zzaZ().getPackageName(), measurement.zzc().zzz())) {
                        latency = 1000L;
                    } else {
                        latency = measurement.zzc().zzl(measurement.zzaZ().getPackageName(), zzfy.zzD);
                    }
                    measurement.zzaW().zzk().zzb("[sgtm] Scheduling batch upload with minimum latency in millis", latency);
                    measurement.zzx().zzh(latency);
                    return;
                }
                return;
            case 11:
                // Builds the controller's components in a fixed order on the worker thread. Each
                // of the database, storage, upload, support and sync components calls zzaz()
                // before it is stored, and the UploadTrigger is created last.
                zzpg controller = (zzpg) this.target;
                controller.zzaX().zzg();
                controller.k = new zzhk(controller);
                app.worker.EventDatabase store = new app.worker.EventDatabase(controller);
                store.zzaz();
                controller.c = store;
                zzht host = controller.a_5;
                controller.zzd().d = Preconditions.checkNotNull(host);
                zznn storageComponent = new zznn(controller);
                storageComponent.zzaz();
                controller.i = storageComponent;
                app.worker.UploadComponent uploadComponent = new app.worker.UploadComponent(controller);
                uploadComponent.zzaz();
                controller.f = uploadComponent;
                UploadSupport uploadSupport = new UploadSupport(controller);
                uploadSupport.zzaz();
                controller.h = uploadSupport;
                zzok syncComponent = new zzok(controller);
                syncComponent.zzaz();
                controller.e = syncComponent;
                controller.d = new app.worker.UploadTrigger(controller);
                // If r and s differ, an error is logged, but setup still continues to completion.
                if (controller.r != controller.s) {
                    controller.zzaW().zzb().zzc("Not all upload components initialized", Integer.valueOf(controller.r), Integer.valueOf(controller.s));
                }
                controller.m.set(true);
                controller.zzaW().zzk().zza("UploadController is now fully initialized");
                controller.zzaX().zzg();
                controller.zzj().prepare();
                app.worker.EventDatabase events = controller.zzj();
                events.zzg();
                events.a();
                // A configured age of 0 skips pruning. Otherwise any trigger_uris row whose
                // timestamp is further than that age from now, in either direction, is deleted.
                // Example: with now at 10000 and an age of 3000, a row at 6000 gives 4000 and is
                // deleted, while a row at 12000 gives 2000 and is kept.
                if (events.isDatabaseReady() && ((Long) zzfy.zzau.zzb(null)).longValue() != 0) {
                    SQLiteDatabase triggerDatabase = events.getDatabase();
                    String[] args = new String[2];
                    args[0] = String.valueOf(events.a_5.zzba().currentTimeMillis());
                    zzfx maxAge = zzfy.zzau;
                    args[1] = String.valueOf(maxAge.zzb(null));
                    int delete = triggerDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", args);
                    if (delete > 0) {
                        events.a_5.zzaW().zzk().zzb("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                    }
                }
                // Seeds the stored value with the current time only while it is still 0, so an
                // existing value is never overwritten.
                if (controller.i.zzd.zza() == 0) {
                    controller.i.zzd.zzb(controller.zzba().currentTimeMillis());
                }
                controller.H();
                return;
            // Passes the configured zzC value to zzx().zzh, the same call case 10 makes with its
            // computed latency.
            case 12:
                ((zzw) this.target).a.zzx().zzh(((Long) zzfy.zzC.zzb(null)).longValue());
                return;
            case 13:
                zzic triggerMeasurement = (zzic) this.target;
                zzpp utils = triggerMeasurement.zzk();
                utils.zzg();
                // Proceeds only when s() returns 1. It first cancels any pending task on the
                // component, then starts a plain Thread running BackgroundRunnable type 3, so that
                // work runs off the calling thread.
                if (utils.s() == 1) {
                    zzlj triggerComponent = triggerMeasurement.zzj();
                    triggerComponent.zzg();
                    app.worker.PendingTask pendingTask = triggerComponent.l;
                    if (pendingTask != null) {
                        pendingTask.cancel();
                    }
                    zzlj registrar = triggerMeasurement.zzj();
                    new Thread(new BackgroundRunnable(registrar, 3)).start();
                    return;
                }
                logging.LogUtils.w(triggerMeasurement, "registerTrigger called but app not eligible");
                return;
            case 14:
                AdRequest adRequest = (AdRequest) this.target;
                // A response found for these parameters completes the request successfully. A null
                // response instead reports a timeout error and cancels the request.
                AdResponse response = b2_2.a().d(adRequest.adRequestParameters);
                if (response != null) {
                    adRequest.processApiRequestSuccess(response);
                    return;
                }
                adRequest.processApiRequestFail(BMError.TimeoutError, false);
                adRequest.cancel();
                return;
            // Cases 15 and 17 open the overflow menu, of an action-mode bar and of a toolbar
            // respectively.
            case 15:
                ((ActionBarContextView) this.target).showOverflowMenu();
                return;
            case 16:
                widget.RefreshingView refreshingView = (widget.RefreshingView) this.target;
                // Clears pendingRefresh before recomputing the drawable state.
                refreshingView.pendingRefresh = null;
                refreshingView.drawableStateChanged();
                return;
            case 17:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 18:
                // Performs one frame of auto-scroll and reposts itself while o stays true. When o
                // is false on entry, the loop has already ended and nothing happens.
                AutoScrollHelper autoScrollHelper = (AutoScrollHelper) this.target;
                View view = autoScrollHelper.c;
                scrolling.ScrollAnimator scroller = autoScrollHelper.a;
                if (autoScrollHelper.o) {
                    // On the first frame after start, the animator's timing is reset to now with
                    // no stop time, and stopValue is set to 0.5.
                    if (autoScrollHelper.m) {
                        autoScrollHelper.m = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1;
                        scroller.lastDeltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Stops when a stop time has been set and its ramp-down has fully elapsed, or
                    // when e() returns false. Clearing o ends the repost loop.
                    if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + ((long) scroller.rampDownDuration) || !autoScrollHelper.e()) {
                        autoScrollHelper.o = false;
                        return;
                    }
                    if (autoScrollHelper.n) {
                        autoScrollHelper.n = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once, so the view
                        // abandons its own touch gesture while auto-scroll moves it, and the event
                        // is recycled right away.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    if (scroller.lastDeltaTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentAnimationTimeMillis2);
                        long elapsedTime = currentAnimationTimeMillis2 - scroller.lastDeltaTime;
                        scroller.lastDeltaTime = currentAnimationTimeMillis2;
                        // The factor is elapsed ms times 4v - 4v², which is 0 at v=0 and v=1 and
                        // peaks at 1 when v=0.5. Example: 16 ms at v=0.5 with velocity 2 px/ms
                        // gives 32 px, while v=0.25 gives a factor of 0.75 and 24 px. The int
                        // casts truncate toward zero.
                        float scale = ((float) elapsedTime) * ((-4.0f * value * value) + (4.0f * value));
                        autoScrollHelper.scrollTargetBy((int) (scale * scroller.velocityX), (int) (scale * scroller.velocityY));
                        // Reposts this same instance for the next frame. The loop ends only
                        // through the stop check above.
                        ViewCompat.postOnAnimation(view, this);
                        return;
                    }
                    // A lastDeltaTime of 0 means timing was never initialized, so no delta can be
                    // computed. The loop is not reposted.
                    h4_2.w("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 19:
                tasks.ValueTask valueTask = (tasks.ValueTask) this.target;
                // Applies the task to its own stored value.
                valueTask.apply(valueTask.value);
                return;
            case 20:
                ClosingFuture closingFuture = (ClosingFuture) this.target;
                CloseState willClose = CloseState.WILL_CLOSE;
                CloseState closing = CloseState.CLOSING;
                mv closingFutureLogger = ClosingFuture.d;
                // Moves the future through WILL_CLOSE, CLOSING and CLOSED around b(). If either d
                // call returns false, checkState throws IllegalStateException, so b() runs only
                // after the first transition has succeeded.
                com.google.common.base.Preconditions.checkState(closingFuture.d(willClose, closing), "Expected state to be %s, but it was %s", willClose, closing);
                closingFuture.b();
                CloseState closed = CloseState.CLOSED;
                com.google.common.base.Preconditions.checkState(closingFuture.d(closing, closed), "Expected state to be %s, but it was %s", closing, closed);
                return;
            case 21:
                TimeoutListenableFuture timeoutFuture = (TimeoutListenableFuture) this.target;
                if (timeoutFuture != null) {
                    ListenableFuture listenableFuture = timeoutFuture.delegate;
                    if (listenableFuture != null) {
                        // Clearing the target first means a second run of this instance exits at
                        // the null check.
                        this.target = null;
                        // A delegate that has already finished passes its own result through, and
                        // is not cancelled.
                        if (listenableFuture.isDone()) {
                            timeoutFuture.setFuture(listenableFuture);
                            return;
                        }
                        try {
                            Delayed delayed = timeoutFuture.timer;
                            // The timer is taken and cleared so the future no longer holds it
                            // after firing.
                            timeoutFuture.timer = null;
                            String reason = "Timed out";
                            String message;
                            try {
                                if (delayed != null) {
                                    long abs = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                                    // Lateness is added to the message only when the timer was
                                    // more than 10 ms off schedule. Example: a delay of -25 ms
                                    // gives "timeout delayed by 25 ms after scheduled time".
                                    if (abs > 10) {
                                        reason = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                    }
                                }
                                message = reason + ": " + listenableFuture;
                            } catch (Throwable t) {
                                // If building the message throws, the shorter reason is still set
                                // as the failure before the exception is rethrown.
                                timeoutFuture.setException(new tv_2(reason, 2));
                                throw t;
                            }
                            timeoutFuture.setException(new tv_2(message, 2));
                        } finally {
                            // The delegate is cancelled with interruption on every timeout path,
                            // including when message building throws.
                            listenableFuture.cancel(true);
                        }
                    }
                }
                return;
            case 22:
                ((ConfigRealtimeHttpClient) this.target).beginRealtimeHttpStream();
                return;
            case 23:
                ((ViewDragHelper) this.target).k(0);
                return;
            case 24:
                ((EditTextPreferenceDialogFragmentCompat) this.target).e();
                return;
            case 25:
                // Cases 25 and 26 report the list container as focusable to itself, passing the
                // container as the focusable view.
                ViewGroup viewGroup = ((PreferenceFragment) this.target).c;
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 26:
                ViewGroup viewGroup2 = ((PreferenceFragmentCompat) this.target).c;
                viewGroup2.focusableViewAvailable(viewGroup2);
                return;
            case 27:
                // The clear is synchronized on this runnable instance, not on the preference
                // group.
                synchronized (this) {
                    ((PreferenceGroup) this.target).R_2.clear();
                }
                return;
            case 28:
                ((PreferenceGroupAdapter) this.target).d();
                return;
            default:
                ((actions.DeferredAction) this.target).perform();
                return;
        }
    }

    /**
     * Fixed to the component-setup case 11. The helper argument is not stored.
     */
    public SwitchRunnable(zzpg controller, zzph helper) {
        this.type = 11;
        this.target = controller;
    }

    public SwitchRunnable() {
        // Timeout case 21 with no target yet. Until target is assigned, run() returns without
        // doing anything.
        this.type = 21;
    }

    /**
     * Fixed to case 7. The boolean argument is not stored.
     */
    public SwitchRunnable(app.worker.UploadTrigger uploadTrigger, boolean marker) {
        this.type = 7;
        this.target = uploadTrigger;
    }
}

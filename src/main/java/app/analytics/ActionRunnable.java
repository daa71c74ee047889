/*
 * Packs many unrelated one-shot jobs into one Runnable: the kind given at construction picks a
 * branch of run, and target is cast to whatever type that branch expects. The branches cover
 * measurement backgrounding and upload setup, trigger registration, a realtime config stream, a
 * fade-out, a pending update, a drawer edge peek, timer firing, Omid activation, bottom-sheet
 * settling and a native ad call. TimedTask posts kind 0 with itself as the target, so that branch
 * reads the two clock values it captured.
 */
package app.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import app.logging.MeasurementLogger;
import app.sheet.SettleRunnable;
import app.update.PendingUpdate;

import com.adjust.sdk.scheduler.TimerCycle;
import com.adjust.sdk.scheduler.TimerOnce;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.iab.omid.library.appodeal.Omid;
import com.iab.omid.library.appodeal.adsession.Partner;

import io.bidmachine.core.Logger;
import io.bidmachine.iab.utils.IabElementWrapper;
import io.bidmachine.nativead.NativeAdObject;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run; kinds 0 to 11 have their own cases and every other value falls to
     * the default NativeAdObject call.
     */
    public final int kind;
    /**
     * Cast in run to the type the branch for kind needs; a mismatched pairing throws
     * ClassCastException only when run executes, not at construction.
     */
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 1; the zzph argument is never read and only picks this overload.
     */
    public ActionRunnable(zzpg target, zzph unused) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target must be a TimedTask whose source.owner is a zzoc, or this cast
                // throws.
                zzoc zzoc = (zzoc) ((TimedTask) this.target).source.owner;
                zzoc.zzg();
                zzic zzic = zzoc.a_5;
                zzic.zzaW().zzj().zza("Application going to the background");
                // Records the background transition in zzd's s value and in the d field before any
                // upload work is queued.
                zzic.zzd().s.zzb(true);
                zzoc.zzg();
                zzoc.d = true;
                // Only when zzv is false are the stored timestamp_millis handed to f.record and
                // f's task cancelled; otherwise f is left untouched.
                if (!zzic.zzc().zzv()) {
                    zzoc.f.record(((TimedTask) this.target).timestampMillis, false, false);
                    ((DelayedTask) zzoc.f.task).cancel();
                }
                zzic.zzaW().zzi().zzb("Application backgrounded at: timestamp_millis", ((TimedTask) this.target).uptimeMillis);
                zzlj zzlj = zzic.zzj();
                zzlj.zzg();
                zzic lifecycleHost = zzlj.a_5;
                zzlj.a();
                zznl zznl = lifecycleHost.zzt();
                zznl.zzg();
                zznl.a();
                // The kind 2 service request is queued unless c() is true and zzak() is below
                // 242600; for example c() true with zzak() 242599 skips it, while c() false always
                // sends it.
                if (!zznl.c() || zznl.a_5.zzk().zzak() >= 242600) {
                    zznl connection = lifecycleHost.zzt();
                    connection.zzg();
                    connection.a();
                    zzr zzr = connection.j(true);
                    connection.h(new ServiceRequestTask(connection, zzr, 2));
                }
                // When flag zzaN is on, a batch upload is scheduled; latency starts at 1000 ms and
                // is replaced by the per-package zzD value only when A(...) returns false.
                if (zzic.zzc().zzp(null, zzfy.zzaN)) {
                    long latencyMillis = 1000;
                    if (!zzic.zzk().A(zzic.zzaZ().getPackageName(), zzic.zzc().zzz())) {
                        latencyMillis = zzic.zzc().zzl(zzic.zzaZ().getPackageName(), zzfy.zzD);
                    }
                    zzic.zzaW().zzk().zzb("[sgtm] Scheduling batch upload with minimum latency in millis", (Object) Long.valueOf(latencyMillis));
                    zzic.zzx().zzh(latencyMillis);
                    return;
                }
                return;
            case 1:
                // Builds the upload components in a fixed order, calling zzaz on each before
                // storing it, so the r versus s count check below sees every one of them in place.
                zzpg zzpg = (zzpg) this.target;
                zzpg.zzaX().zzg();
                zzpg.k = new zzhk(zzpg);
                CacheRefreshCoroutine cacheRefreshCoroutine = new CacheRefreshCoroutine(zzpg);
                cacheRefreshCoroutine.zzaz();
                zzpg.c = cacheRefreshCoroutine;
                zzht zzht = zzpg.a_5;
                zzpg.zzd().d = Preconditions.checkNotNull(zzht);
                zznn zznn = new zznn(zzpg);
                zznn.zzaz();
                zzpg.i = zznn;
                ComponentA componentA = new ComponentA(zzpg);
                componentA.zzaz();
                zzpg.f = componentA;
                ComponentB componentB = new ComponentB(zzpg);
                componentB.zzaz();
                zzpg.h = componentB;
                zzok zzok = new zzok(zzpg);
                zzok.zzaz();
                zzpg.e = zzok;
                zzpg.d = new ComponentC(zzpg);
                // A mismatch between r and s is only logged; m is still set true afterwards.
                if (zzpg.r != zzpg.s) {
                    zzpg.zzaW().zzb().zzc("Not all upload components initialized", Integer.valueOf(zzpg.r), Integer.valueOf(zzpg.s));
                }
                zzpg.m.set(true);
                zzpg.zzaW().zzk().zza("UploadController is now fully initialized");
                zzpg.zzaX().zzg();
                zzpg.zzj().initialize();
                CacheRefreshCoroutine refreshCoroutine = zzpg.zzj();
                refreshCoroutine.zzg();
                refreshCoroutine.a();
                // Stale rows are purged only when the database is usable and the zzau window is
                // nonzero; a row goes when its timestamp differs from now by more than the window
                // either way, e.g. now 10000 and window 3000 deletes rows at 6000 or 14000 but
                // keeps 8000.
                if (refreshCoroutine.isDatabaseAvailable()) {
                    zzfx zzfx = zzfy.zzau;
                    if (((Long) zzfx.zzb(null)).longValue() != 0) {
                        SQLiteDatabase database = refreshCoroutine.getDatabase();
                        String[] args = new String[2];
                        args[0] = String.valueOf(refreshCoroutine.a_5.zzba().currentTimeMillis());
                        args[1] = String.valueOf(zzfx.zzb(null));
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", args);
                        if (delete > 0) {
                            refreshCoroutine.a_5.zzaW().zzk().zzb("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                        }
                    }
                }
                // Only a zero value is replaced with the current time, so an existing nonzero
                // stamp survives repeated runs.
                if (zzpg.i.zzd.zza() == 0) {
                    zzpg.i.zzd.zzb(zzpg.zzba().currentTimeMillis());
                }
                zzpg.H();
                return;
            case 2:
                zzw zzw = (zzw) this.target;
                // Passes the zzC flag value to zzx().zzh, the same call case 0 uses for its upload
                // latency.
                zzw.a.zzx().zzh(((Long) zzfy.zzC.zzb(null)).longValue());
                return;
            case 3:
                zzic triggerHost = (zzic) this.target;
                zzpp zzpp = triggerHost.zzk();
                zzpp.zzg();
                // Only when s() returns 1 is any pending l task cancelled and a fresh
                // MeasurementRunnable of kind 3 started on a new thread; any other value just
                // logs.
                if (zzpp.s() == 1) {
                    zzlj triggerLifecycle = triggerHost.zzj();
                    triggerLifecycle.zzg();
                    InitCoroutine pendingTask = triggerLifecycle.l;
                    if (pendingTask != null) {
                        pendingTask.cancel();
                    }
                    zzlj threadOwner = triggerHost.zzj();
                    Objects.requireNonNull(threadOwner);
                    new Thread(new MeasurementRunnable(threadOwner, 3)).start();
                    return;
                } else {
                    MeasurementLogger.log(triggerHost, "registerTrigger called but app not eligible");
                    return;
                }
            // The target must be a ConfigRealtimeHttpClient; the stream is begun on whichever
            // thread runs this.
            case 4:
                ((ConfigRealtimeHttpClient) this.target).beginRealtimeHttpStream();
                return;
            case 5:
                IabElementWrapper iabElementWrapper = (IabElementWrapper) this.target;
                // d is cleared even when the fade is skipped; fading b to alpha 0 over 400 ms with
                // listener f needs both b and c present.
                iabElementWrapper.d = false;
                if (iabElementWrapper.b != null && iabElementWrapper.c != null) {
                    iabElementWrapper.b.animate().alpha(0.0f).setDuration(400).setListener(iabElementWrapper.f).withLayer();
                    return;
                }
                return;
            case 6:
                PendingUpdate pendingUpdate = (PendingUpdate) this.target;
                // Feeds the update's own stored value back into its apply method.
                pendingUpdate.apply(pendingUpdate.value);
                return;
            case 7:
                androidx.drawerlayout.widget.b callback = (androidx.drawerlayout.widget.b) this.target;
                DrawerLayout drawerLayout = callback.d;
                int edgeSize = callback.b.getEdgeSize();
                // Gravity 3 is left and 5 is right. The peek position leaves edgeSize pixels of
                // the drawer on screen: a 300 px left drawer with edge size 20 gives targetLeft
                // -280, and a right drawer in a 1080 px wide layout gives 1060.
                boolean leftEdge = callback.a == 3;
                View view;
                int targetLeft;
                if (leftEdge) {
                    view = drawerLayout.c(3);
                    targetLeft = (view != null ? -view.getWidth() : 0) + edgeSize;
                } else {
                    view = drawerLayout.c(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                if (view != null) {
                    // Slides only when the drawer sits further off screen than the peek position
                    // and its lock mode is 0 (unlocked); otherwise nothing changes.
                    if ((leftEdge && view.getLeft() < targetLeft) || (!leftEdge && view.getLeft() > targetLeft)) {
                        if (drawerLayout.getDrawerLockMode(view) == 0) {
                            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) view.getLayoutParams();
                            callback.b.smoothSlideViewTo(view, targetLeft, view.getTop());
                            // Layout param b is set after the slide starts, and invalidate makes
                            // the layout redraw during the animation.
                            layoutParams.b = true;
                            drawerLayout.invalidate();
                            int otherGravity;
                            if (callback.a == 3) {
                                otherGravity = 5;
                            } else {
                                otherGravity = 3;
                            }
                            // The drawer on the opposite side is closed so the two are not open
                            // together.
                            View otherDrawer = drawerLayout.c(otherGravity);
                            if (otherDrawer != null) {
                                drawerLayout.closeDrawer(otherDrawer);
                            }
                            // Children get one ACTION_CANCEL (action 3) event only while q is
                            // false, and q is then set, so they drop a gesture the drawer has
                            // taken over; the event is recycled after dispatch.
                            if (!drawerLayout.q) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                int childCount = drawerLayout.getChildCount();
                                for (int index = 0; index < childCount; index++) {
                                    drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                                }
                                cancelEvent.recycle();
                                drawerLayout.q = true;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                TimerCycle timerCycle = (TimerCycle) this.target;
                // Logs, then runs the cycle's task; nothing in this branch reschedules it.
                TimerCycle.b(timerCycle).verbose("%s fired", TimerCycle.c(timerCycle));
                TimerCycle.a(timerCycle).run();
                return;
            case 9:
                TimerOnce timerOnce = (TimerOnce) this.target;
                TimerOnce.b(timerOnce).verbose("%s fired", TimerOnce.c(timerOnce));
                TimerOnce.a(timerOnce).run();
                // After its task runs, d is called on the TimerOnce.
                TimerOnce.d(timerOnce);
                return;
            case 10:
                try {
                    // Activation happens only when Omid is not yet active, after which the partner
                    // is stored and b is set true; any Throwable is logged with Logger.w and
                    // swallowed so it never escapes run.
                    if (!Omid.isActive()) {
                        Omid.activate((Context) this.target);
                        Omid.updateLastActivity();
                        io.bidmachine.internal.s_2.c = Partner.createPartner("Appodeal", "1.6.3");
                        io.bidmachine.internal.s_2.b.set(true);
                    }
                    return;
                } catch (Throwable error) {
                    Logger.w(error);
                    return;
                }
            case 11:
                SettleRunnable settleRunnable = (SettleRunnable) this.target;
                // posted is cleared first so that post can queue this runnable again while
                // settling continues.
                settleRunnable.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunnable.behavior;
                ViewDragHelper viewDragHelper = bottomSheetBehavior.M;
                // Re-posts itself each time continueSettling(true) reports work left; once it
                // stops, g(targetState) is applied only if K equals 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    settleRunnable.post(settleRunnable.targetState);
                    return;
                } else if (bottomSheetBehavior.K == 2) {
                    bottomSheetBehavior.g(settleRunnable.targetState);
                    return;
                } else {
                    return;
                }
            default:
                // Kinds outside 0 to 11 pass the target to NativeAdObject.b.
                NativeAdObject.b((NativeAdObject) this.target);
                return;
        }
    }
}

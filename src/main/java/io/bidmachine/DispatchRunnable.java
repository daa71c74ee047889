/*
 * Defers one call so it can be handed to an executor or other Runnable consumer: the constructor
 * stores an action code, a target and an argument, and run() switches on the code, casts both
 * objects to the types that branch expects and performs one step. The steps include SDK startup,
 * surface swapping, listener event forwarding, ad playback state merging, playback info updates
 * and preload preparation. An instance holds no state beyond its three final fields, so the caller
 * must pair each code with objects of matching types. A mismatch fails with ClassCastException
 * only when run() executes, and any code other than 0 to 28 falls to the audio decoder release
 * branch.
 */
package io.bidmachine;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.Surface;
import android.view.View;

import androidx.browser.auth.AuthTabCallback;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlayerImplInternal$PlaybackInfoUpdate;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.config.component.cal.CalCpt;

import io.bidmachine.ads.networks.adaptiverendering.measurer.OMMeasurer;
import io.bidmachine.core.Logger;
import io.bidmachine.internal.InternalStartup;
import io.bidmachine.internal.InternalState;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.protobuf.InitRequest;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.util.SharedPreferenceUtilsKt;
import io.bidmachine.util.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.selects.SelectInstance;

/**
 * Runs one of several deferred actions, selected by {@code action}, on a target and an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and every other value,
     * negative ones included, runs the default audio branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its required type depends entirely on action.
     */
    public final Object target;
    /**
     * Second input of the branch, such as a context, listener, payload or error, cast to whatever
     * type that branch expects.
     */
    public final Object argument;

    /**
     * Stores the three values without checking that target and argument fit the action; a mismatch
     * surfaces only in run().
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Runs exactly one branch and returns; nothing is retried and only cases 2 and 25 catch
     * failures.
     */
    @Override
    public final void run() {
        int i = this.action;
        // Scratch condition shared by cases 16 and 20, which may clear it; each run() starts it at
        // true.
        boolean z = true;
        switch (i) {
            case 0:
                AdRequest.fillRequestExtension((SdkCore) this.target, (RequestExtension.Builder) this.argument);
                return;
            case 1:
                SessionManager.initWithContext((SessionManager) this.target, (Context) this.argument);
                return;
            case 2:
                // SDK startup: each step below runs in order, and any throwable stops the
                // remaining steps and is only logged, so a failure early on also skips network
                // registration, the queue flush and internal startup.
                SdkCore sdkCore = (SdkCore) this.target;
                Context context = (Context) this.argument;
                try {
                    Debugger.setup(context);
                    // Internal state is refreshed from the context before preference tracking
                    // starts.
                    sdkCore.internalStateHolder.update(InternalState.of(context));
                    PreferenceTracker preferenceTracker = sdkCore.preferenceTracker;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // The listener is registered before the initial reads, so preference changes
                    // after this point also reach the tracker.
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener((ic.w0) preferenceTracker.listener);
                    String[] keys = PreferenceTracker.KEYS;
                    // Reads the first seven tracked keys; if KEYS held fewer than seven entries
                    // the resulting ArrayIndexOutOfBoundsException would be caught below and only
                    // logged.
                    for (int index = 0; index < 7; index++) {
                        preferenceTracker.read(defaultSharedPreferences, keys[index]);
                    }
                    c4_2 startupTask = sdkCore.startupTask;
                    // compareAndSet lets the startup task be submitted at most once per
                    // startupTask instance, even if this branch runs again.
                    if (((AtomicBoolean) startupTask.a).compareAndSet(false, true)) {
                        SdkExecutors.background().execute(new SdkTask(1, context, startupTask));
                    }
                    TaskQueue taskQueue = sdkCore.taskQueue;
                    gn.a_2 queueTarget = taskQueue.target;
                    // Enqueues a task built from the queue's own target with variant 0, before
                    // flush() is called further down.
                    taskQueue.enqueue(new BoundTask(queueTarget, 0));
                    // First launch time is resolved once per SdkCore, zero meaning not yet known.
                    // If the stored value is also 0, the current clock reading T is saved and
                    // used; on later launches the stored T is read back, so the value stays fixed
                    // across runs.
                    if (sdkCore.firstAppLaunchMs == 0) {
                        SharedPreferences preferences = SdkPreferences.get(context);
                        long optLong = SharedPreferenceUtilsKt.optLong(preferences, "first_app_launch_ms", 0);
                        if (optLong == 0) {
                            optLong = System.currentTimeMillis();
                            SharedPreferenceUtilsKt.putLongOrRemove(preferences, "first_app_launch_ms", Long.valueOf(optLong));
                        }
                        sdkCore.firstAppLaunchMs = optLong;
                    }
                    // The initializer runs only after preferences and launch time are ready, and
                    // before any network registration.
                    sdkCore.initializer.initialize(context);
                    NetworkRegistry.registerCoreNetworks();
                    NetworkRegistry.initializeNetworksAsync(context, null);
                    // flush() is called only after continueInit() returns, and
                    // InternalStartup.begin() comes last of all.
                    sdkCore.continueInit();
                    sdkCore.taskQueue.flush();
                    InternalStartup.begin();
                    return;
                } catch (Throwable th) {
                    Logger.w(th);
                    return;
                }
            case 3:
                DeviceInfo deviceInfo = (DeviceInfo) this.target;
                InitRequest.Builder builder = (InitRequest.Builder) this.argument;
                // Model and HWV are copied into the init request only when non-null; setter
                // variants 0 and 1 choose which builder field is written.
                Utils.ifNotNull(deviceInfo.getModel(), new InitRequestSetter(builder, 0));
                Utils.ifNotNull(deviceInfo.getHWV(), new InitRequestSetter(builder, 1));
                return;
            case 4:
                // Swaps in a new surface for the spherical view: the new texture and Surface are
                // stored and announced to every listener first, and only then are the previous
                // texture and surface released, so listeners get the replacement before the old
                // one goes away.
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture2 = sphericalGLSurfaceView.g;
                Surface surface = sphericalGLSurfaceView.h;
                Surface surface2 = new Surface(surfaceTexture);
                sphericalGLSurfaceView.g = surfaceTexture;
                sphericalGLSurfaceView.h = surface2;
                // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // during these callbacks do not disturb the loop.
                Iterator it = ((CopyOnWriteArrayList) sphericalGLSurfaceView.a).iterator();
                while (it.hasNext()) {
                    ((SphericalGLSurfaceView.VideoSurfaceListener) it.next()).onVideoSurfaceCreated(surface2);
                }
                // The previous texture and surface are null on the first creation; only non-null
                // ones are released.
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 5:
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                VideoSize videoSize = (VideoSize) this.argument;
                // castNonNull does not check, so if field b is null the call throws
                // NullPointerException here; cases 6, 7 and the default rely on the same field.
                Util.castNonNull(eventDispatcher.b).onVideoSizeChanged(videoSize);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) this.target;
                Exception exc = (Exception) this.argument;
                Util.castNonNull(eventDispatcher2.b).onVideoCodecError(exc);
                return;
            case 7:
                VideoRendererEventListener.EventDispatcher eventDispatcher3 = (VideoRendererEventListener.EventDispatcher) this.target;
                String str = (String) this.argument;
                Util.castNonNull(eventDispatcher3.b).onVideoDecoderReleased(str);
                return;
            case 8:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int i2 = JobInfoSchedulerService.a;
                // Reports the job done with needsReschedule false, so the scheduler will not run
                // it again for this call.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 9:
                ((Consumer) this.target).accept((MediaSourceEventListener) this.argument);
                return;
            case 10:
                ((io.bidmachine.media3.exoplayer.source.p_2) this.target).i((SeekMap) this.argument);
                return;
            case 11:
                // Same surface swap as case 4, applied to the androidx media3 spherical view type.
                androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView sphericalGLSurfaceView2 = (androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView) this.target;
                SurfaceTexture surfaceTexture3 = (SurfaceTexture) this.argument;
                SurfaceTexture surfaceTexture4 = sphericalGLSurfaceView2.g;
                Surface surface3 = sphericalGLSurfaceView2.h;
                Surface surface4 = new Surface(surfaceTexture3);
                sphericalGLSurfaceView2.g = surfaceTexture3;
                sphericalGLSurfaceView2.h = surface4;
                Iterator it2 = ((CopyOnWriteArrayList) sphericalGLSurfaceView2.a).iterator();
                while (it2.hasNext()) {
                    ((androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView.VideoSurfaceListener) it2.next()).onVideoSurfaceCreated(surface4);
                }
                if (surfaceTexture4 != null) {
                    surfaceTexture4.release();
                }
                if (surface3 != null) {
                    surface3.release();
                    return;
                }
                return;
            case 12:
                ((com.google.common.util.concurrent.n) this.target).o((ImmutableCollection) this.argument);
                return;
            case 13:
                // trySendBlocking blocks the running thread until the update is handed to the
                // producer's channel or the send fails; its result is ignored.
                ChannelsKt.trySendBlocking((ProducerScope) this.target, (ConfigUpdate) this.argument);
                return;
            case 14:
                AdsMediaSource adsMediaSource = (AdsMediaSource) this.target;
                Timeline timeline = (Timeline) this.argument;
                // Forwards the new content timeline, together with this source, through
                // handleContentTimelineChanged on field n.
                adsMediaSource.n.handleContentTimelineChanged(adsMediaSource, timeline);
                return;
            case 15:
                io.bidmachine.media3.exoplayer.source.ads.a_2 periodListener = (io.bidmachine.media3.exoplayer.source.ads.a_2) this.target;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.argument;
                AdsMediaSource adsMediaSource2 = periodListener.b;
                // Reports a prepared ad using the group index and the index within the group taken
                // from the period id.
                adsMediaSource2.n.handlePrepareComplete(adsMediaSource2, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup);
                return;
            case 16:
                // Merges a new ad playback state into the AdsMediaSource; when componentListener.b
                // is true the update is dropped and nothing changes.
                io.bidmachine.media3.exoplayer.source.ads.b_2 componentListener = (io.bidmachine.media3.exoplayer.source.ads.b_2) this.target;
                AdPlaybackState adPlaybackState = (AdPlaybackState) this.argument;
                if (!componentListener.b) {
                    AdsMediaSource adsMediaSource3 = componentListener.c;
                    AdPlaybackState adPlaybackState2 = adsMediaSource3.v;
                    // First state: one holder row per ad group, excluding a trailing live postroll
                    // placeholder; e.g. 4 groups ending in a placeholder give 3 rows, all filled
                    // with the same shared empty array.
                    if (adPlaybackState2 == null) {
                        adsMediaSource3.w = new lm.b_2[adPlaybackState.adGroupCount - (adPlaybackState.endsWithLivePostrollPlaceHolder() ? 1 : 0)][];
                        Arrays.fill(adsMediaSource3.w, new lm.b_2[0]);
                    } else {
                        // Later states must agree on having the placeholder and may only add
                        // groups; i5 counts the new groups, e.g. 5 new against 3 old gives 2, and
                        // a negative count fails checkState.
                        Assertions.checkState(adPlaybackState2.endsWithLivePostrollPlaceHolder() == adPlaybackState.endsWithLivePostrollPlaceHolder());
                        int i3 = adPlaybackState.adGroupCount;
                        int i4 = adPlaybackState2.adGroupCount;
                        int i5 = i3 - i4;
                        Assertions.checkState(i5 >= 0);
                        // Checks every group still present, from the new removed count up to the
                        // old count: a placeholder must be the old state's last group, and any
                        // other group may only grow, must keep its time and must keep each media
                        // item it already had.
                        for (int i6 = adPlaybackState.removedAdGroupCount; i6 < adPlaybackState2.adGroupCount; i6++) {
                            AdPlaybackState.AdGroup adGroup = adPlaybackState2.getAdGroup(i6);
                            if (adGroup.isLivePostrollPlaceholder()) {
                                if (i6 != adPlaybackState2.adGroupCount - 1) {
                                    z = false;
                                }
                                Assertions.checkState(z);
                            } else {
                                AdPlaybackState.AdGroup adGroup2 = adPlaybackState.getAdGroup(i6);
                                Assertions.checkState(adGroup.count <= adGroup2.count);
                                Assertions.checkState(adGroup.timeUs == adGroup2.timeUs);
                                for (int i7 = 0; i7 < adGroup.count; i7++) {
                                    MediaItem mediaItem = adGroup.mediaItems[i7];
                                    if (mediaItem != null) {
                                        Assertions.checkState(mediaItem.equals(adGroup2.mediaItems[i7]));
                                    }
                                }
                            }
                        }
                        // Only added groups need rows: the holder array grows by i5, old rows are
                        // copied by reference and new rows start empty; e.g. 3 rows and 2 new
                        // groups give 5 rows.
                        if (i5 > 0) {
                            lm.b_2[][] holders = adsMediaSource3.w;
                            int i8 = holders.length + i5;
                            lm.b_2[][] newHolders = new lm.b_2[i8][];
                            System.arraycopy(holders, 0, newHolders, 0, holders.length);
                            for (int length = adsMediaSource3.w.length; length < i8; length++) {
                                newHolders[length] = new lm.b_2[0];
                            }
                            adsMediaSource3.w = newHolders;
                        }
                    }
                    // The merged state is stored before p() and q() run, so both work on it.
                    adsMediaSource3.v = adPlaybackState;
                    adsMediaSource3.p();
                    adsMediaSource3.q();
                    return;
                }
                return;
            case 17:
                // The network type is read when this runs, not when the task was created, and goes
                // to this one listener only.
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) this.target;
                ((NetworkTypeObserver.Listener) this.argument).onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 18:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.target, (IronSourceError) this.argument);
                return;
            // Offers the argument to the select clause with Unit as the result; the boolean
            // returned by trySelect is ignored.
            case 19:
                ((SelectInstance) this.target).trySelect((ms.b_2) this.argument, Unit.INSTANCE);
                return;
            case 20:
                // Applies a playback info update: H counts operations not yet acknowledged, and
                // player.y is called only once H is back to 0; discontinuity and play-when-ready
                // reasons from earlier partial updates wait in I, J and K until then.
                com.google.android.exoplayer2.d_2 player = (com.google.android.exoplayer2.d_2) this.target;
                ExoPlayerImplInternal$PlaybackInfoUpdate exoPlayerImplInternal$PlaybackInfoUpdate = (ExoPlayerImplInternal$PlaybackInfoUpdate) this.argument;
                // e.g. H is 3 and the update acknowledges 2: H becomes 1, and the branch ends at
                // the check below without calling y.
                player.H -= exoPlayerImplInternal$PlaybackInfoUpdate.operationAcks;
                if (exoPlayerImplInternal$PlaybackInfoUpdate.positionDiscontinuity) {
                    player.I = exoPlayerImplInternal$PlaybackInfoUpdate.discontinuityReason;
                    player.J = true;
                }
                if (exoPlayerImplInternal$PlaybackInfoUpdate.hasPlayWhenReadyChangeReason) {
                    player.K = exoPlayerImplInternal$PlaybackInfoUpdate.playWhenReadyChangeReason;
                }
                if (player.H == 0) {
                    com.google.android.exoplayer2.Timeline playerTimeline = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.a;
                    // Going from a non-empty v0 timeline to an empty one resets w0 to -1 and x0 to
                    // 0.
                    if (!player.v0.a.isEmpty() && playerTimeline.isEmpty()) {
                        player.w0 = -1;
                        player.x0 = 0L;
                    }
                    // Each child timeline replaces the one stored on the matching entry of o; the
                    // two counts must match exactly or checkState fails.
                    if (!playerTimeline.isEmpty()) {
                        List asList = Arrays.asList(((n9.i0) playerTimeline).h);
                        com.google.android.exoplayer2.util.Assertions.checkState(asList.size() == player.o.size());
                        for (int i9 = 0; i9 < asList.size(); i9++) {
                            ((n9.p_2) player.o.get(i9)).b = (com.google.android.exoplayer2.Timeline) asList.get(i9);
                        }
                    }
                    // Starts as the time-unset value, which is passed to y whenever no
                    // discontinuity position applies.
                    long j = -9223372036854775807L;
                    if (player.J) {
                        // A pending discontinuity is reported only if the period id or its start
                        // position differs from the current v0 state; z ends up saying whether to
                        // report it.
                        if (exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.b.equals(player.v0.b) && exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.d == player.v0.r) {
                            z = false;
                        }
                        if (z) {
                            // For a content period the position is the period's offset in its
                            // window plus the start position; for ads or an empty timeline the
                            // start position alone is used.
                            if (!playerTimeline.isEmpty() && !exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.b.isAd()) {
                                n9.h0_2 playbackInfo = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo;
                                playerTimeline.getPeriodByUid(playbackInfo.b.periodUid, player.n);
                                j = player.n.getPositionInWindowUs() + playbackInfo.d;
                            } else {
                                j = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.d;
                            }
                        }
                    } else {
                        z = false;
                    }
                    // J is cleared, so the next batch of updates starts without a pending
                    // discontinuity.
                    player.J = false;
                    player.y(exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo, 1, player.K, false, z, player.I, j, -1, false);
                    return;
                }
                return;
            case 21:
                // Removes a finished pending future; once none remain, the state returned by b()
                // is applied through d().
                SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) this.target;
                ListenableFuture listenableFuture = (ListenableFuture) this.argument;
                com.google.android.exoplayer2.util.Util.castNonNull(simpleBasePlayer.f);
                simpleBasePlayer.e.remove(listenableFuture);
                if (simpleBasePlayer.e.isEmpty()) {
                    simpleBasePlayer.d(simpleBasePlayer.b());
                    return;
                }
                return;
            case 22:
                DownloadHelper downloadHelper = (DownloadHelper) this.target;
                DownloadHelper.Callback callback = (DownloadHelper.Callback) this.argument;
                DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
                // Reports successful preparation of this helper to the given callback.
                callback.onPrepared(downloadHelper);
                return;
            case 23:
                DownloadHelper downloadHelper2 = (DownloadHelper) this.target;
                IOException iOException = (IOException) this.argument;
                // checkNotNull fails if callback field i is null; otherwise the IOException is
                // reported as a prepare error.
                com.google.android.exoplayer2.util.Assertions.checkNotNull(downloadHelper2.i).onPrepareError(downloadHelper2, iOException);
                return;
            case 24:
                CalCpt.h((com.mbridge.msdk.config.manager.callback.c_2) this.target, (HashMap) this.argument);
                return;
            case 25:
                // Registers the view with the measurement session only if one exists; a null
                // session does nothing, and any failure is logged rather than thrown.
                OMMeasurer oMMeasurer = (OMMeasurer) this.target;
                View view = (View) this.argument;
                try {
                    AdSession adSession = oMMeasurer.adSession;
                    if (adSession != null) {
                        adSession.registerAdView(view);
                        Logger.d(oMMeasurer.tag, "registerView");
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    Logger.w(th2);
                    return;
                }
            case 26:
                // Like case 21 for the media3 player, except that the state from m() is applied
                // only when no futures remain and flag h is false.
                io.bidmachine.media3.common.SimpleBasePlayer simpleBasePlayer2 = (io.bidmachine.media3.common.SimpleBasePlayer) this.target;
                ListenableFuture listenableFuture2 = (ListenableFuture) this.argument;
                io.bidmachine.media3.common.util.Util.castNonNull(simpleBasePlayer2.g);
                simpleBasePlayer2.e.remove(listenableFuture2);
                if (simpleBasePlayer2.e.isEmpty() && !simpleBasePlayer2.h) {
                    simpleBasePlayer2.Q(simpleBasePlayer2.m(), false, false);
                    return;
                }
                return;
            case 27:
                // Handles the first prepared timeline: nothing happens if r() is true or y is
                // already set, and y is set at once so a later timeline callback is ignored.
                PreloadMediaSource preloadMediaSource = (PreloadMediaSource) this.target;
                Timeline timeline2 = (Timeline) this.argument;
                if (!preloadMediaSource.r() && !preloadMediaSource.y) {
                    preloadMediaSource.y = true;
                    // If l.onSourcePrepared returns false, t() runs instead and no period is
                    // preloaded.
                    if (!preloadMediaSource.l.onSourcePrepared(preloadMediaSource)) {
                        preloadMediaSource.t();
                        return;
                    }
                    // Resolves the period at window 0 at start position u, then creates a period
                    // there using p and that same position.
                    Pair periodPositionUs = timeline2.getPeriodPositionUs(new Timeline.Window(), new Timeline.Period(), 0, preloadMediaSource.u);
                    om.e period = preloadMediaSource.createPeriod(new MediaSource.MediaPeriodId(periodPositionUs.first), preloadMediaSource.p, (Long) periodPositionUs.second);
                    io.bidmachine.media3.exoplayer.source.preload.b_2 preloadCallback = new io.bidmachine.media3.exoplayer.source.preload.b_2(preloadMediaSource, (Long) periodPositionUs.second);
                    long longValue = ((Long) periodPositionUs.second).longValue();
                    // The callback is attached before the prepared check, so an already prepared
                    // period reports at once, and flag c lets prepare be called at most once.
                    period.d = preloadCallback;
                    if (period.b) {
                        preloadCallback.onPrepared(period);
                    }
                    if (!period.c) {
                        period.c = true;
                        period.a.prepare(new om.c_2(period), longValue);
                        return;
                    }
                    return;
                }
                return;
            // Forwards the warmup result bundle to the callback unchanged.
            case 28:
                ((AuthTabCallback) this.target).onWarmupCompleted((Bundle) this.argument);
                return;
            default:
                // Every action not matched above, such as 29 or a negative value, reports the
                // audio decoder release through field b, which must be non-null.
                AudioRendererEventListener.EventDispatcher eventDispatcher4 = (AudioRendererEventListener.EventDispatcher) this.target;
                String str2 = (String) this.argument;
                com.google.android.exoplayer2.util.Util.castNonNull(eventDispatcher4.b).onAudioDecoderReleased(str2);
                return;
        }
    }
}

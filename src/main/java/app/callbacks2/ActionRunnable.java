/*
 * Bundles many unrelated deferred callbacks into one Runnable type. The mode set at construction
 * picks one of twenty-nine numbered branches in run, or the default branch. Each branch casts
 * target and arg to the types it expects and then calls them. A mode paired with the wrong
 * argument types fails with ClassCastException only when run executes. Most branches forward
 * straight to a listener or static helper. The heavier ones set up a DRM session, create or
 * prepare a video ad player, run SDK startup, or fold a playback info update into player state.
 */
package app.callbacks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.ExoPlayerImplInternal$PlaybackInfoUpdate;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.inmobi.media.f3_2;
import com.inmobi.media.xd_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.ui.view.n_2;
import com.vungle.ads.internal.ui.z_2;

import app.messaging.FetchResponseContinuation;
import app.messaging.InstallReferrerWrapper;

import io.bidmachine.AdRequest;
import io.bidmachine.Debugger;
import io.bidmachine.DeviceInfo;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.SessionManager;
import io.bidmachine.b3_2;
import io.bidmachine.core.Logger;
import io.bidmachine.e3_2;
import io.bidmachine.g2_2;
import io.bidmachine.i3_2;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.internal.H;
import io.bidmachine.l3_2;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.p3_2;
import io.bidmachine.protobuf.InitRequest;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.rendering.internal.adform.video.player.c_2;
import io.bidmachine.rendering.internal.k_2;
import io.bidmachine.rendering.measurer.Measurer;
import io.bidmachine.s2_2;
import io.bidmachine.util.SharedPreferenceUtilsKt;
import io.bidmachine.util.Utils;
import io.bidmachine.v2_2;
import io.bidmachine.z2_2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

import playback.CompositeTimeline;
import playback.MediaSourceEntry;
import playback.PlaybackSnapshot;
import playlist.PlaylistChunk;
import playlist.PlaylistLoader;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 through 28 falls to the default font callback
     * branch.
     */
    public final int mode;

    /**
     * Receiver of the deferred call; its required type depends on mode and it is cast without any
     * check when run executes.
     */
    public final Object target;
    /**
     * Second operand, also cast per mode; null is handled explicitly only in modes 15 and 20.
     */
    public final Object arg;

    /**
     * Stores the three values as given; nothing is validated until run.
     */
    public ActionRunnable(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int fontRetrieved = this.mode;
        // Read only by mode 21, where it starts true and is cleared when no position discontinuity
        // needs reporting.
        boolean playbackInfoUpdate = true;
        switch (fontRetrieved) {
            case 0:
                xd_2.a((f3_2) target, (xd_2) arg);
                return;
            case 1:
                io.bidmachine.media3.exoplayer.drm.d_2 drmSessionHolder = (io.bidmachine.media3.exoplayer.drm.d_2) target;
                Format format = (Format) arg;
                DefaultDrmSessionManager defaultDrmSessionManager = drmSessionHolder.d;
                // A session is acquired only while the manager's o is non-zero and the holder's c
                // is false; otherwise the format is dropped and the holder is not added to m.
                if (defaultDrmSessionManager.o != 0 && !drmSessionHolder.c) {
                    // checkNotNull throws if the manager's s is null, so in that case the holder
                    // is neither assigned b nor added to m.
                    drmSessionHolder.b = defaultDrmSessionManager.a(Assertions.checkNotNull(defaultDrmSessionManager.s), drmSessionHolder.a, format, false);
                    defaultDrmSessionManager.m.add(drmSessionHolder);
                }
                return;
            case 2:
                final OfflineLicenseHelper offlineLicenseHelper = (OfflineLicenseHelper) target;
                SettableFuture settableFuture = (SettableFuture) arg;
                Format format2 = OfflineLicenseHelper.f;
                // The future completes with null when release returns, or exceptionally with
                // whatever release throws, so a waiter sees one outcome either way.
                try {
                    offlineLicenseHelper.b.release();
                    settableFuture.set(null);
                } catch (java.lang.Throwable th) {
                    settableFuture.setException(th);
                }
                return;
            case 3:
                CancellableContinuation continuation = (CancellableContinuation) target;
                HandlerContext handlerContext = (HandlerContext) arg;
                int handlerFlag = HandlerContext.f;
                // Resumes the continuation in place on the current thread instead of posting a
                // second dispatch through the handler context.
                continuation.resumeUndispatched(handlerContext, Unit.INSTANCE);
                return;
            case 4:
                final NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) target;
                ((NetworkTypeObserver.Listener) arg).onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 5:
                PlaylistLoader playlistLoader = (PlaylistLoader) target;
                PlaylistChunk playlistChunk = (PlaylistChunk) arg;
                // Asks the loader's callback to refresh the playlist identified by the chunk's
                // URL.
                playlistLoader.callback.onPlaylistRefreshRequired(playlistChunk.playlistUrl);
                return;
            case 6:
                FilePreferences.a((File) target, (HashMap) arg);
                return;
            case 7:
                final io.bidmachine.media3.exoplayer.hls.playlist.b playlistSource = (io.bidmachine.media3.exoplayer.hls.playlist.b) target;
                Uri uri = (Uri) arg;
                // i is cleared before d is called, so d runs with the flag already false.
                playlistSource.i = false;
                playlistSource.d(uri);
                return;
            case 8:
                io.bidmachine.rendering.internal.adform.video.a_2 videoAdElement = (io.bidmachine.rendering.internal.adform.video.a_2) target;
                // Read before the try so both the success and the failure path can report to it;
                // it may be null.
                Measurer measurer = videoAdElement.s;
                String str = (String) arg;
                int i = io.bidmachine.rendering.internal.adform.video.a_2.w;
                try {
                    // Creates a player for the string, attaches a listener from the element and
                    // reports its view; u is assigned only after all of these succeed, so any
                    // throw leaves u unchanged.
                    io.bidmachine.rendering.internal.adform.video.player.b videoPlayer = c_2.a(videoAdElement.s(), str);
                    videoPlayer.a(videoAdElement.new a_3());
                    if (measurer != null) {
                        measurer.onViewCreated(videoPlayer.l());
                    }
                    videoAdElement.u = videoPlayer;
                } catch (java.lang.Throwable th2) {
                    // On failure the throwable goes to k_2.b, is wrapped as a rendering Error,
                    // sent to the measurer when present, and passed to the element's f together
                    // with the element.
                    k_2.b(th2);
                    io.bidmachine.rendering.model.Error create = io.bidmachine.rendering.model.Error.Companion.create(th2);
                    if (measurer != null) {
                        measurer.onError(create);
                    }
                    videoAdElement.f.c(videoAdElement, create);
                }
                return;
            case 9:
                io.bidmachine.rendering.internal.adform.video.a_2 videoAdElement2 = (io.bidmachine.rendering.internal.adform.video.a_2) target;
                Uri uri2 = (Uri) arg;
                try {
                    // The helper may return null, in which case the URI is silently dropped;
                    // otherwise the source is set before prepare.
                    io.bidmachine.rendering.internal.adform.video.player.b preparedPlayer = io.bidmachine.rendering.internal.adform.video.a_2.b(videoAdElement2);
                    if (preparedPlayer != null) {
                        preparedPlayer.a(uri2);
                        preparedPlayer.prepare();
                    }
                } catch (java.lang.Throwable th3) {
                    // Failures are wrapped as a rendering Error and handed back to the element
                    // through the static a helper.
                    k_2.b(th3);
                    io.bidmachine.rendering.model.Error create2 = io.bidmachine.rendering.model.Error.Companion.create(th3);
                    io.bidmachine.rendering.internal.adform.video.a_2.a(videoAdElement2, create2);
                }
                return;
            case 10:
                AdRequest.b((s2_2) target, (RequestExtension.Builder) arg);
                return;
            case 11:
                SessionManager.d((SessionManager) target, (Context) arg);
                return;
            case 12:
                final s2_2 bidMachineSdk = (s2_2) target;
                Context context = (Context) arg;
                // Startup runs as one ordered sequence; a throw at any step is logged through
                // Logger.w and skips every later step, so initialization can stop partway.
                try {
                    Debugger.setup(context);
                    bidMachineSdk.f.a(H.a(context));
                    p3_2 preferenceChangeHandler = bidMachineSdk.k;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Registers the handler's a as a preference listener, then replays the first
                    // seven keys of p3_2.d through b so the values already stored are applied at
                    // once.
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener((b3_2) preferenceChangeHandler.a);
                    String[] keys = p3_2.d;
                    for (int i1 = 0; i1 < 7; i1++) {
                        preferenceChangeHandler.b(defaultSharedPreferences, keys[i1]);
                    }
                    g2_2 initGuard = bidMachineSdk.n;
                    // compareAndSet lets only the first run for this guard submit the background
                    // task; later runs skip it.
                    if (initGuard.a.compareAndSet(false, true)) {
                        z2_2.a().execute(new io.bidmachine.p1_2(1, context, initGuard));
                    }
                    l3_2 initManager = bidMachineSdk.B;
                    InstallReferrerWrapper installReferrerWrapper = initManager.c;
                    initManager.a(new i3_2(installReferrerWrapper, 0));
                    // The first launch time is resolved once per object: if z is still zero, read
                    // the stored millis, and if none were stored, save the current time. A fresh
                    // install stores now and later starts read that value back.
                    if (bidMachineSdk.z == 0L) {
                        SharedPreferences preferences = v2_2.a(context);
                        long optLong = SharedPreferenceUtilsKt.optLong(preferences, "first_app_launch_ms", 0L);
                        if (optLong == 0L) {
                            optLong = System.currentTimeMillis();
                            SharedPreferenceUtilsKt.putLongOrRemove(preferences, "first_app_launch_ms", Long.valueOf(optLong));
                        }
                        bidMachineSdk.z = optLong;
                    }
                    bidMachineSdk.r.initialize(context);
                    NetworkRegistry.registerCoreNetworks();
                    NetworkRegistry.initializeNetworksAsync(context, null);
                    bidMachineSdk.f();
                    bidMachineSdk.B.c();
                    io.bidmachine.internal.o_2.a();
                } catch (java.lang.Throwable th4) {
                    Logger.w(th4);
                }
                return;
            case 13:
                DeviceInfo deviceInfo = (DeviceInfo) target;
                InitRequest.Builder builder = (InitRequest.Builder) arg;
                // Each value reaches the builder only when non-null, through e3_2 built with 0 for
                // the model and 1 for the HWV value.
                Utils.ifNotNull(deviceInfo.getModel(), new e3_2(builder, 0));
                Utils.ifNotNull(deviceInfo.getHWV(), new e3_2(builder, 1));
                return;
            case 14:
                com.vungle.ads.internal.platform.c_2.a((com.vungle.ads.internal.platform.c_2) target, (Consumer) arg);
                return;
            case 15:
                MraidAdView mraidAdView = (MraidAdView) target;
                String str3 = (String) arg;
                int i2 = MraidAdView.u;
                // Null or empty strings are ignored; otherwise b runs with the string and a
                // FetchResponseContinuation in mode 7.
                if (str3 != null && !str3.isEmpty()) {
                    mraidAdView.b(str3, new FetchResponseContinuation(mraidAdView, 7));
                }
                return;
            case 16:
                // trySendBlocking blocks this thread while the channel is full; a closed channel
                // yields a failed result, which is discarded here.
                ChannelsKt.trySendBlocking((ProducerScope) target, (ConfigUpdate) arg);
                return;
            case 17:
                com.google.android.exoplayer2.util.NetworkTypeObserver networkTypeObserver2 = (com.google.android.exoplayer2.util.NetworkTypeObserver) target;
                ((com.google.android.exoplayer2.util.NetworkTypeObserver.Listener) arg).onNetworkTypeChanged(networkTypeObserver2.getNetworkType());
                return;
            case 18:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) arg);
                return;
            case 19:
                com.vungle.ads.internal.session.b.a((File) target, (String) arg);
                return;
            case 20:
                io.bidmachine.rendering.internal.animation.a_2 animation = (io.bidmachine.rendering.internal.animation.a_2) target;
                Runnable runnable = (Runnable) arg;
                // The e flag is reset before the optional completion runnable runs, so that
                // runnable already sees it false.
                animation.e.set(false);
                if (runnable != null) {
                    runnable.run();
                }
                return;
            case 21:
                androidx.media3.exoplayer.e_2 playerImpl = (androidx.media3.exoplayer.e_2) target;
                ExoPlayerImplInternal$PlaybackInfoUpdate exoPlayerImplInternal$PlaybackInfoUpdate = (ExoPlayerImplInternal$PlaybackInfoUpdate) arg;
                int i3 = exoPlayerImplInternal$PlaybackInfoUpdate.operationAcks;
                // Subtracts the acknowledged operations from the pending count K; the update is
                // applied only when K reaches exactly zero. Example: K=3 with operationAcks=2
                // leaves 1, and only a discontinuity, if any, is recorded.
                int i4 = playerImpl.K - i3;
                final int i5 = i4;
                playerImpl.K = i5;
                // A discontinuity reason is stored in L and flagged in M even while acks are still
                // pending, so it is carried into the eventual update.
                if (exoPlayerImplInternal$PlaybackInfoUpdate.positionDiscontinuity) {
                    int i6 = exoPlayerImplInternal$PlaybackInfoUpdate.discontinuityReason;
                    playerImpl.L = i6;
                    playerImpl.M = true;
                }
                if (i5 == 0) {
                    PlaybackSnapshot newPlaybackInfo = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo;
                    final Timeline timeline = newPlaybackInfo.timeline;
                    // A switch from a non-empty to an empty timeline resets A0 to -1 and B0 to 0.
                    if (!playerImpl.z0.timeline.isEmpty() && timeline.isEmpty()) {
                        playerImpl.A0 = -1;
                        playerImpl.B0 = 0;
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline is cast to CompositeTimeline whose children must
                        // match the entries in o one to one; checkState throws on a size mismatch,
                        // and each entry takes the child at its index.
                        List asList = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        androidx.media3.common.util.Assertions.checkState(asList.size() == playerImpl.o.size());
                        for (int i7 = 0; i7 < asList.size(); i7++) {
                            ((MediaSourceEntry) playerImpl.o.get(i7)).timeline = (Timeline) asList.get(i7);
                        }
                    }
                    boolean z = playerImpl.M;
                    long j3 = -9223372036854775807L;
                    if (z) {
                        // A flagged discontinuity is reported only if something moved: the same
                        // period id with a requested position equal to the current position clears
                        // the flag.
                        if (exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.periodId.equals(playerImpl.z0.periodId) && exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.requestedPositionUs == playerImpl.z0.positionUs) {
                            playbackInfoUpdate = false;
                        }
                        if (playbackInfoUpdate) {
                            // Empty timelines and ad periods use the requested position as is;
                            // otherwise the period's offset in its window is added. Example:
                            // 1,000,000 us requested in a period at 2,000,000 us gives 3,000,000
                            // us.
                            if (timeline.isEmpty() || exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.periodId.isAd()) {
                                j3 = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo.requestedPositionUs;
                            } else {
                                PlaybackSnapshot playbackInfo = exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo;
                                MediaSource.MediaPeriodId mediaPeriodId = playbackInfo.periodId;
                                long j = playbackInfo.requestedPositionUs;
                                Timeline.Period period = playerImpl.n;
                                timeline.getPeriodByUid(mediaPeriodId.periodUid, period);
                                j3 = j + period.getPositionInWindowUs();
                            }
                        }
                    } else {
                        // No pending discontinuity, so none is reported and j3 keeps its starting
                        // value.
                        playbackInfoUpdate = false;
                    }
                    // M is cleared before B so the next update starts with no pending
                    // discontinuity; B gets the new info, the report flag, the stored reason and
                    // the computed position.
                    playerImpl.M = false;
                    playerImpl.B(exoPlayerImplInternal$PlaybackInfoUpdate.playbackInfo, 1, playbackInfoUpdate, playerImpl.L, j3, -1, false);
                }
                return;
            case 22:
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) target;
                VideoSize videoSize = (VideoSize) arg;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                // castNonNull performs no check, so a null listener b throws NullPointerException
                // here; modes 23 and 24 forward in the same way.
                Util.castNonNull(videoRendererEventListener).onVideoSizeChanged(videoSize);
                return;
            case 23:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) target;
                String str4 = (String) arg;
                VideoRendererEventListener videoRendererEventListener2 = eventDispatcher2.b;
                Util.castNonNull(videoRendererEventListener2).onVideoDecoderReleased(str4);
                return;
            case 24:
                VideoRendererEventListener.EventDispatcher eventDispatcher3 = (VideoRendererEventListener.EventDispatcher) target;
                Exception exception = (Exception) arg;
                VideoRendererEventListener videoRendererEventListener3 = eventDispatcher3.b;
                Util.castNonNull(videoRendererEventListener3).onVideoCodecError(exception);
                return;
            case 25:
                z_2.a((n_2) target, (String) arg);
                return;
            case 26:
                DownloadHelper downloadHelper = (DownloadHelper) target;
                DownloadHelper.Callback callback = (DownloadHelper.Callback) arg;
                DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS;
                // Reports successful preparation of the helper to the callback passed as arg.
                callback.onPrepared(downloadHelper);
                return;
            case 27:
                DownloadHelper downloadHelper2 = (DownloadHelper) target;
                IOException ioException = (IOException) arg;
                // Reports the IOException to the helper's stored callback i; checkNotNull throws
                // if it is null.
                Assertions.checkNotNull(downloadHelper2.i).onPrepareError(downloadHelper2, ioException);
                return;
            case 28:
                TrustedWebActivityServiceConnectionPool trustedWebActivityServiceConnectionPool = (TrustedWebActivityServiceConnectionPool) target;
                // Drops the pool's entry for the given URI from b.
                trustedWebActivityServiceConnectionPool.b.remove((Uri) arg);
                return;
            // Any other mode treats target as a font callback and arg as the retrieved typeface.
            default:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) arg);
        }
    }
}

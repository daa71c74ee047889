/*
 * A single Runnable carries many small deferred actions: WorkManager updates, ExoPlayer and Media3
 * event delivery, ad loading and showing, ad-cache eviction, surface setup and a measurer reset.
 * The constructor stores an integer kind and three untyped arguments without checking them. run()
 * switches on the kind, casts each argument to the type that branch expects, acts once and
 * returns. A mismatch between kind and argument types shows up only as a ClassCastException when
 * run() executes, not at construction. Kinds 0 through 18 are matched explicitly, and every other
 * value, negatives included, falls to the video-format branch.
 */
package app.dispatch5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.work.Configuration;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener;
import io.bidmachine.core.Logger;
import io.bidmachine.media3.common.VideoFrameProcessingException;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.Assertions;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager;
import io.bidmachine.media3.exoplayer.source.preload.PreloadException;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.media3.exoplayer.video.VideoSink;
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;
import io.bidmachine.utils.BMError;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import adcache.AdCache;

import adinsertion.AdInsertionTimeline;
import adinsertion.AdPeriod;

import adload.AdLoadListener;

import app.analytics.CacheEntry;

import callback.AdCallback;

import compat.SurfaceCompat;

import app.tasks.SdkStartupTask;

import surface.AdLoadTask;
import surface.SurfaceHelper;
import surface.SurfaceHolderTask;
import surface.WindowUtils;

// Runs one of several deferred callbacks, chosen by kind, on up to three captured arguments.
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 18 takes the default branch.
     */
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind. For kind 4, for example, they are
     * the cache, the entry and the ad format.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Performs no validation. Argument types are checked only by the casts inside run().
     */
    public TaskDispatcher(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Every branch returns as soon as it acts, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                SettableFuture settableFuture = (SettableFuture) this.first;
                WorkManagerImpl workManager = (WorkManagerImpl) this.second;
                WorkRequest workRequest = (WorkRequest) this.third;
                // If the future was cancelled before this task ran, nothing is done and the future
                // stays cancelled.
                if (!settableFuture.isCancelled()) {
                    try {
                        Processor processor = workManager.getProcessor();
                        WorkDatabase workDatabase = workManager.getWorkDatabase();
                        Configuration configuration = workManager.getConfiguration();
                        List<Scheduler> schedulers = workManager.getSchedulers();
                        // Completes the future with the value of WorkerUpdater.a, given the
                        // workspace pieces and the request's work spec and tags.
                        settableFuture.set(WorkerUpdater.a(processor, workDatabase, configuration, schedulers, ((WorkRequest) this.third).getWorkSpec(), ((WorkRequest) this.third).getTags()));
                        return;
                    } catch (Throwable throwable) {
                        // Any Throwable, errors included, is stored in the future, so whoever
                        // waits on it sees the failure instead of it escaping run().
                        settableFuture.setException(throwable);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                BasePreloadManager basePreloadManager = (BasePreloadManager) this.first;
                PreloadException preloadException = (PreloadException) this.second;
                MediaSource mediaSource = (MediaSource) this.third;
                // The exception is wrapped and sent through e before c is called on the source, so
                // the event has already been sent even if c throws.
                basePreloadManager.e.sendEvent(-1, new ViewEventCallback(preloadException, 7));
                basePreloadManager.c(mediaSource);
                return;
            case 2:
                // Both overloads of onAudioInputFormatChanged are called on listener b, the
                // one-argument form first. castNonNull only casts, so a null b would throw
                // NullPointerException at the first call.
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.first;
                Format format = (Format) this.second;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.third;
                ((AudioRendererEventListener) Util.castNonNull(eventDispatcher.b)).onAudioInputFormatChanged(format);
                ((AudioRendererEventListener) Util.castNonNull(eventDispatcher.b)).onAudioInputFormatChanged(format, decoderReuseEvaluation);
                return;
            case 3:
                // Forwards the three arguments to c. The third is passed through without a cast.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2) this.first, (String) this.second, this.third);
                return;
            case 4:
                AdCache adCache = (AdCache) this.first;
                CacheEntry cacheEntry = (CacheEntry) this.second;
                AdsFormat adsFormat = (AdsFormat) this.third;
                // The entry is run before its key is removed from the cache.
                cacheEntry.run();
                String key = (String) cacheEntry.key;
                // Removal happens under adCache.lock, so it is serialized with other code holding
                // the same lock on entriesByFormat.
                synchronized (adCache.lock) {
                    Map entries = (Map) adCache.entriesByFormat.get(adsFormat);
                    // A format with no map is skipped, and removing an absent key changes nothing.
                    // Entries for other formats are never touched: removing key k under format F
                    // leaves k under any other format in place.
                    if (entries != null) {
                        entries.remove(key);
                    }
                }
                return;
            case 5:
                InternalGAMAd internalGAMAd = (InternalGAMAd) this.first;
                Context context = (Context) this.second;
                AdLoadListener adLoadListener = (AdLoadListener) this.third;
                try {
                    // f is set to 2 before c runs. If c throws, f stays 2, the throwable is logged
                    // and the listener gets onAdLoadFailed with the throwable wrapped in a
                    // BMError.
                    internalGAMAd.f = 2;
                    internalGAMAd.c(context, adLoadListener);
                    return;
                } catch (Throwable throwable) {
                    Logger.w(throwable);
                    adLoadListener.onAdLoadFailed(internalGAMAd, BMError.throwable("Exception loading InternalGAM object", throwable));
                    return;
                }
            case 6:
                InternalGAMFullscreenAd internalGAMFullscreenAd = (InternalGAMFullscreenAd) this.first;
                Activity activity = (Activity) this.second;
                InternalGAMFullscreenAdPresentListener internalGAMFullscreenAdPresentListener = (InternalGAMFullscreenAdPresentListener) this.third;
                try {
                    // Same pattern as the load branch above, with f set to 4 and a show failure
                    // reported through onAdShowFailed.
                    internalGAMFullscreenAd.f = 4;
                    internalGAMFullscreenAd.d(activity, internalGAMFullscreenAdPresentListener);
                    return;
                } catch (Throwable throwable) {
                    Logger.w(throwable);
                    internalGAMFullscreenAdPresentListener.onAdShowFailed(BMError.throwable("Exception showing InternalGAM object", throwable));
                    return;
                }
            case 7:
                // The dispatcher supplies the window index and period id. The listener in second
                // receives them with the load data in third.
                MediaSourceEventListener.EventDispatcher sourceDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                ((MediaSourceEventListener) this.second).onDownstreamFormatChanged(sourceDispatcher.windowIndex, sourceDispatcher.mediaPeriodId, (MediaLoadData) this.third);
                return;
            case 8:
                // Media3 counterpart of the previous branch, with the same argument roles.
                androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher media3SourceDispatcher = (androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) this.first;
                ((androidx.media3.exoplayer.source.MediaSourceEventListener) this.second).onDownstreamFormatChanged(media3SourceDispatcher.windowIndex, media3SourceDispatcher.mediaPeriodId, (androidx.media3.exoplayer.source.MediaLoadData) this.third);
                return;
            case 9:
                // Reports a DRM session error to the listener in second, tagged with the
                // dispatcher's window index and period id.
                DrmSessionEventListener.EventDispatcher drmDispatcher = (DrmSessionEventListener.EventDispatcher) this.first;
                ((DrmSessionEventListener) this.second).onDrmSessionManagerError(drmDispatcher.windowIndex, drmDispatcher.mediaPeriodId, (Exception) this.third);
                return;
            case 10:
                com.google.android.exoplayer2.source.ads.a_2 adsEventDispatcher = (com.google.android.exoplayer2.source.ads.a_2) this.first;
                MediaPeriodId mediaPeriodId = (com.google.android.exoplayer2.source.MediaSource.MediaPeriodId) this.second;
                IOException error = (IOException) this.third;
                // The prepare error goes to m with the ad group and ad index taken from the period
                // id. A period with adGroupIndex 1 and adIndexInAdGroup 0 gives
                // handlePrepareError(source, 1, 0, error).
                AdsMediaSource adsMediaSource = adsEventDispatcher.b;
                adsMediaSource.m.handlePrepareError(adsMediaSource, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup, error);
                return;
            case 11:
                // Media3 counterpart of the previous branch, routing the error through n instead
                // of m.
                androidx.media3.exoplayer.source.ads.a_2 media3AdsEventDispatcher = (androidx.media3.exoplayer.source.ads.a_2) this.first;
                androidx.media3.exoplayer.source.MediaSource.MediaPeriodId media3PeriodId = (androidx.media3.exoplayer.source.MediaSource.MediaPeriodId) this.second;
                IOException media3Error = (IOException) this.third;
                androidx.media3.exoplayer.source.ads.AdsMediaSource media3AdsMediaSource = media3AdsEventDispatcher.b;
                media3AdsMediaSource.n.handlePrepareError(media3AdsMediaSource, media3PeriodId.adGroupIndex, media3PeriodId.adIndexInAdGroup, media3Error);
                return;
            case 12:
                ServerSideAdInsertionMediaSource adInsertionSource = (ServerSideAdInsertionMediaSource) this.first;
                ImmutableMap adPlaybackStates = (ImmutableMap) this.second;
                Timeline contentTimeline = (Timeline) this.third;
                // Each period in i takes the new state keyed by its adsId. A period whose id is
                // missing from the map keeps its previous state.
                for (AdPeriod period : (Collection<AdPeriod>) adInsertionSource.i.values()) {
                    AdPlaybackState state = (AdPlaybackState) adPlaybackStates.get(period.adsId);
                    if (state != null) {
                        period.adPlaybackState = state;
                    }
                }
                // n is updated by the same rule. It is checked separately and may be null, in
                // which case it is skipped.
                AdPeriod currentPeriod = adInsertionSource.n;
                if (currentPeriod != null) {
                    AdPlaybackState state = (AdPlaybackState) adPlaybackStates.get(currentPeriod.adsId);
                    if (state != null) {
                        adInsertionSource.n.adPlaybackState = state;
                    }
                }
                // The full map is stored in o before f receives the new timeline built from these
                // states and the content timeline.
                adInsertionSource.o = adPlaybackStates;
                adInsertionSource.f(new AdInsertionTimeline(adPlaybackStates, contentTimeline));
                return;
            case 13:
                SurfaceHolderTask surfaceHolderTask = (SurfaceHolderTask) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                AdLoadTask adLoadTask = (AdLoadTask) this.third;
                // getRootSurfaceControl returns null when the view is not attached to a window. In
                // that case nothing is created and adLoadTask never runs.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    // The new group is stored in surfaces before add is called. checkState throws
                    // IllegalStateException if add returns false, which also skips the two steps
                    // below.
                    Assertions.checkState((surfaceHolderTask.surfaces = SurfaceCompat.createGroup()).add(rootSurfaceControl, new SdkStartupTask(24)));
                    // adLoadTask runs only after the root control was added to the group, and
                    // apply follows it.
                    adLoadTask.run();
                    SurfaceHelper.apply(rootSurfaceControl, WindowUtils.create());
                    return;
                }
                return;
            case 14:
                BaseCompositeMeasurer baseCompositeMeasurer = (BaseCompositeMeasurer) this.first;
                Handler handler = (Handler) this.second;
                Runnable runnable = (Runnable) this.third;
                // The list is cleared synchronously, before the runnable is posted. The posted
                // runnable therefore finds it empty, whenever the handler's looper runs it.
                baseCompositeMeasurer.measurerList.clear();
                // The result of post is ignored. If the looper has quit, the runnable is silently
                // dropped.
                handler.post(runnable);
                return;
            case 15:
                InternalAd internalAd = (InternalAd) this.first;
                Context adContext = (Context) this.second;
                AdCallback adCallback = (AdCallback) this.third;
                try {
                    // h is set to 2 before c runs. A throw leaves h at 2, logs the throwable and
                    // reports onAdLoadFailed through the callback.
                    internalAd.h = 2;
                    internalAd.c(adContext, adCallback);
                    return;
                } catch (Throwable throwable) {
                    Logger.w(throwable);
                    adCallback.onAdLoadFailed(internalAd, BMError.throwable("Exception loading InternalAd object", throwable));
                    return;
                }
            case 16:
                InternalFullscreenAd internalFullscreenAd = (InternalFullscreenAd) this.first;
                Activity adActivity = (Activity) this.second;
                InternalFullscreenAdPresentListener internalFullscreenAdPresentListener = (InternalFullscreenAdPresentListener) this.third;
                try {
                    // h is set to 4 before e runs. A throw leaves h at 4 and reports
                    // onAdShowFailed with the wrapped throwable.
                    internalFullscreenAd.h = 4;
                    internalFullscreenAd.e(adActivity, internalFullscreenAdPresentListener);
                    return;
                } catch (Throwable throwable) {
                    Logger.w(throwable);
                    internalFullscreenAdPresentListener.onAdShowFailed(BMError.throwable("Exception showing InternalAd object", throwable));
                    return;
                }
            case 17:
                // Passes the sink itself as the source of the size change, together with the new
                // VideoSize.
                io.bidmachine.media3.exoplayer.video.g_2 sizeSink = (io.bidmachine.media3.exoplayer.video.g_2) this.first;
                ((VideoSink.Listener) this.second).onVideoSizeChanged(sizeSink, (VideoSize) this.third);
                return;
            case 18:
                io.bidmachine.media3.exoplayer.video.g_2 errorSink = (io.bidmachine.media3.exoplayer.video.g_2) this.first;
                VideoSink.Listener sinkListener = (VideoSink.Listener) this.second;
                VideoFrameProcessingException processingException = (VideoFrameProcessingException) this.third;
                // checkStateNotNull throws IllegalStateException when e is null, and then onError
                // is never called. Otherwise the processing exception is wrapped with e in a
                // VideoSinkException.
                sinkListener.onError(errorSink, new VideoSink.VideoSinkException(processingException, Assertions.checkStateNotNull(errorSink.e)));
                return;
            default:
                // Reached for every kind not matched above. castNonNull only casts, so a null b
                // fails with NullPointerException when onVideoInputFormatChanged is called.
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) this.first;
                io.bidmachine.media3.common.Format videoFormat = (io.bidmachine.media3.common.Format) this.second;
                io.bidmachine.media3.exoplayer.DecoderReuseEvaluation videoReuseEvaluation = (io.bidmachine.media3.exoplayer.DecoderReuseEvaluation) this.third;
                ((VideoRendererEventListener) io.bidmachine.media3.common.util.Util.castNonNull(videoDispatcher.b)).onVideoInputFormatChanged(videoFormat, videoReuseEvaluation);
                return;
        }
    }
}

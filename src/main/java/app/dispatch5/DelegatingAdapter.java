/*
 * Forwards many unrelated callback interfaces from media playback, downloads, track selection,
 * task chaining, SQLite and HTTP event libraries through one class. Each instance holds a target
 * object and an integer kind. Each interface method casts target to the type it expects and
 * forwards the call. Methods that serve more than one role switch on kind to pick a branch, and
 * the others ignore kind. A caller must therefore pair each target with the interface it will be
 * called through, or the cast throws ClassCastException.
 */
package app.dispatch5;

import android.content.Context;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import io.bidmachine.ContextProvider;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.container.ReorderingSeiMessageQueue;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.preload.PreloadException;
import io.bidmachine.media3.exoplayer.source.preload.PreloadManagerListener;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector$TrackInfo$Factory;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.extractor.CeaUtil;
import io.bidmachine.media3.extractor.ts.SeiReader;
import io.bidmachine.nativead.NativeAdObject;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;
import java.util.WeakHashMap;

import cues.TimedCues;
import subtitles.SubtitleBuffer;
import subtitles.SubtitleBufferPool;

public final class DelegatingAdapter
    implements SupportSQLiteOpenHelper.Factory, RequirementsWatcher.Listener,
    CacheWriter.ProgressListener, Continuation, ListenerSet.IterationFinishedEvent, ListenerSet.Event,
    androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener,
    androidx.media3.datasource.cache.CacheWriter.ProgressListener, EventListener.Factory,
    ProgressiveMediaExtractor.Factory, DefaultTrackSelector$TrackInfo$Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, ReorderingSeiMessageQueue.SeiConsumer,
    androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory, LazyValue, Consumer,
    BinarySearchSeeker.SeekTimestampConverter, DecoderOutputBuffer.Owner {

    /**
     * Branch selector read by get, invoke(Object), onProgress and then; any value that is not a
     * listed case takes the default branch, so get treats every kind except 16 as a
     * VideoPlayerActivity target.
     */
    public final int kind;

    /**
     * Object that each callback forwards to; its runtime type must match the cast in whichever
     * method is called.
     */
    public final Object target;

    public DelegatingAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Encodes one batch of cues with its duration, wraps the bytes with the batch start time and
     * adds the result to the extractor's d. It then passes the batch to a only when the threshold
     * check below allows it; for example, with k = 5000000 a batch starting at 4000000 is added to
     * d but not passed to a.
     */
    @Override
    public void accept(Object obj) {
        SubtitleExtractor subtitleExtractor = (SubtitleExtractor) target;
        CuesWithTiming cuesWithTiming = (CuesWithTiming) obj;

        TimedCues timedCues = new TimedCues(cuesWithTiming.startTimeUs, subtitleExtractor.b.encode(cuesWithTiming.cues, cuesWithTiming.durationUs));
        subtitleExtractor.d.add(timedCues);

        long thresholdUs = subtitleExtractor.k;
        // When k equals this constant the start-time comparison is skipped and every batch goes to
        // a.
        if (thresholdUs == -9223372036854775807L || cuesWithTiming.startTimeUs >= thresholdUs) {
            subtitleExtractor.a(timedCues);
        }
    }

    /**
     * Hands the SEI payload bytes and their presentation time to CeaUtil, together with the
     * reader's c.
     */
    @Override
    public void consume(long presentationTimeUs, ParsableByteArray parsableByteArray) {
        CeaUtil.consume(presentationTimeUs, parsableByteArray, ((SeiReader) target).c);
    }

    /**
     * Builds a fresh configuration on the stored Context, copying only the requested name and
     * callback, and forces noBackupDirectory and allowDataLossOnRecovery to true before delegating
     * to the framework factory.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) target;
        // getClass throws NullPointerException here if the context is null, failing before any
        // builder work; the same applies to the configuration below.
        context.getClass();

        configuration.getClass();
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.Companion.builder(context);
        builder.name(configuration.name).callback(configuration.callback).noBackupDirectory(
            true).allowDataLossOnRecovery(true);
        return new FrameworkSQLiteOpenHelperFactory().create(builder.build());
    }

    /**
     * The interface asks for an adaptive selection, but this returns a RandomTrackSelection over
     * the definition's group, tracks and type, built with the factory's a.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        RandomTrackSelection.Factory factory = (RandomTrackSelection.Factory) target;
        return new RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a);
    }

    /**
     * Wraps the stored ExtractorsFactory in a media3 BundledExtractorsAdapter; playerId is not
     * consulted.
     */
    @Override
    public androidx.media3.exoplayer.source.ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        ExtractorsFactory extractorsFactory = (ExtractorsFactory) target;
        int factoryConstant = ProgressiveMediaSource.Factory.f;
        return new BundledExtractorsAdapter(extractorsFactory);
    }

    /**
     * Kind 16 builds a rendering repository from the provider's application context through g_2.a.
     * Every other kind returns a message ending in the activity's b; for example, b = 12 gives
     * "VideoPlayerActivity started, position: 12".
     */
    @Override
    public Object get() {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 16:
                ContextProvider provider = (ContextProvider) target;

                WeakHashMap map = NativeAdObject.r;
                return Rendering.INSTANCE.createRepository(io.bidmachine.internal.g_2.a(provider.getApplicationContext()));
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                VideoPlayerActivity.Companion companion = VideoPlayerActivity.Companion;
                return "VideoPlayerActivity started, position: " + videoPlayerActivity.b;
        }
    }

    /**
     * Kind 6 reports completion to the listener with the target media source's item; any other
     * kind treats target as the PreloadException and reports it through onError.
     */
    @Override
    public void invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 6:
                ((PreloadManagerListener) obj).onCompleted(((MediaSource) target).getMediaItem());
                return;
            default:
                ((PreloadManagerListener) obj).onError((PreloadException) target);
        }
    }

    /**
     * Turns cache progress into a percentage for the downloader's listener f and does nothing when
     * f is null. Kind 2 serves the exoplayer2 downloader and any other kind serves the media3 one.
     */
    @Override
    public void onProgress(long length, long bytesCached, long newBytesCached) {
        switch (this.kind) {
            case 2:
                ProgressiveDownloader progressiveDownloader = (ProgressiveDownloader) target;
                Downloader.ProgressListener progressListener = progressiveDownloader.f;
                if (progressListener != null) {
                    // A length of -1 or 0 yields -1.0f instead of dividing by it; otherwise, for
                    // example, 250 cached bytes of 1000 gives 25.0.
                    progressListener.onProgress(length, bytesCached, length == -1 || length == 0 ? -1.0f : (((float) bytesCached) * 100.0f) / ((float) length));
                    return;
                }
                return;
            default:
                androidx.media3.exoplayer.offline.ProgressiveDownloader progressiveDownloader2 = (androidx.media3.exoplayer.offline.ProgressiveDownloader) target;
                androidx.media3.exoplayer.offline.Downloader.ProgressListener progressListener2 = progressiveDownloader2.f;
                if (progressListener2 != null) {
                    progressListener2.onProgress(length, bytesCached, length == -1 || length == 0 ? -1.0f : (((float) bytesCached) * 100.0f) / ((float) length));
                    return;
                }
        }
    }

    /**
     * Forwards requirement changes to the media3 DownloadManager's b.
     */
    @Override
    public void onRequirementsStateChanged(androidx.media3.exoplayer.scheduler.RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        DownloadManager downloadManager = (DownloadManager) target;
        int maxParallelDownloads = DownloadManager.DEFAULT_MAX_PARALLEL_DOWNLOADS;
        downloadManager.b(requirementsWatcher, notMetRequirements);
    }

    /**
     * Returns a spent subtitle buffer to the pool. It is cleared before being appended to
     * availableOutputBuffers, so the next user does not receive old content. The cast throws if
     * the buffer is not a SubtitleBuffer.
     */
    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        SubtitleBufferPool subtitleBufferPool = (SubtitleBufferPool) target;
        SubtitleOutputBuffer subtitleBuffer = (SubtitleBuffer) decoderOutputBuffer;
        subtitleBuffer.clear();
        subtitleBufferPool.availableOutputBuffers.add(subtitleBuffer);
    }

    /**
     * Kind 3 runs target as a Runnable and yields an already-completed task with a null result.
     * Any other kind chains a SuccessContinuation: success passes the result on, a failure with an
     * exception becomes a failed task, and a failure without one becomes a canceled task.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 3:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
            default:
                return task.isSuccessful() ? ((SuccessContinuation) this.target).then(task.getResult()) : task.getException() != null ? Tasks.forException(task.getException()) : Tasks.forCanceled();
        }
    }

    /**
     * Converts a time in microseconds to a FLAC sample number, as the binary-search seeker's
     * target unit.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    /**
     * Same forwarding as the media3 overload, for the exoplayer2 RequirementsWatcher and
     * DownloadManager.
     */
    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        com.google.android.exoplayer2.offline.DownloadManager downloadManager = (com.google.android.exoplayer2.offline.DownloadManager) this.target;
        int maxParallelDownloads = com.google.android.exoplayer2.offline.DownloadManager.DEFAULT_MAX_PARALLEL_DOWNLOADS;
        downloadManager.b(requirementsWatcher, notMetRequirements);
    }

    /**
     * Exoplayer2 counterpart of the media3 extractor method, wrapping the stored factory in that
     * library's BundledExtractorsAdapter.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(com.google.android.exoplayer2.analytics.PlayerId playerId) {
        com.google.android.exoplayer2.extractor.ExtractorsFactory extractorsFactory = (com.google.android.exoplayer2.extractor.ExtractorsFactory) this.target;
        return new com.google.android.exoplayer2.source.BundledExtractorsAdapter(extractorsFactory);
    }

    /**
     * Delivers a batch of player events to one listener by wrapping flagSet in Player.Events, with
     * the stored player as the source.
     */
    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer simpleBasePlayer = (SimpleBasePlayer) this.target;
        ((Player.Listener) obj).onEvents(simpleBasePlayer, new Player.Events(flagSet));
    }

    /**
     * Produces the per-call HTTP EventListener from the stored listener through Util.a.
     */
    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    /**
     * Returns an immutable list holding one b per track in index order, each given the renderer
     * index, the shared parameters and that track's support value. formatSupport needs at least
     * trackGroup.length entries, or an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.target;
        Ordering ordering = DefaultTrackSelector.i;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            builder.add(new io.bidmachine.media3.exoplayer.trackselection.b(rendererIndex, trackGroup, trackIndex, parameters, formatSupport[trackIndex]));
        }
        return builder.build();
    }

}

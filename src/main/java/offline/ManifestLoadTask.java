/*
 * Future task that loads and parses a manifest when run. It hands the downloader's parser, the
 * data source and the spec to ParsingLoadable.load, then returns the parsed value cast to
 * FilterableManifest. Because it extends RunnableFutureTask, the caller gets the manifest, or the
 * IOException thrown while loading, through the future.
 */
package offline;

import io.bidmachine.media3.common.util.RunnableFutureTask;
import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.datasource.DataSpec;
import io.bidmachine.media3.exoplayer.offline.FilterableManifest;
import io.bidmachine.media3.exoplayer.offline.SegmentDownloader;
import io.bidmachine.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;

public final class ManifestLoadTask extends RunnableFutureTask {
    public final SegmentDownloader downloader;
    public final DataSource dataSource;
    public final DataSpec dataSpec;

    public ManifestLoadTask(SegmentDownloader segmentDownloader, DataSource dataSource, DataSpec dataSpec) {
        this.downloader = segmentDownloader;
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    @Override
    public final Object b() throws IOException {
        // The parser is read from downloader.b each time the task runs, not when it is built.
        ParsingLoadable.Parser parser = this.downloader.b;
        DataSource dataSource = this.dataSource;
        DataSpec dataSpec = this.dataSpec;
        // The cast throws ClassCastException if the parser returns anything other than a
        // FilterableManifest.
        return (FilterableManifest) ParsingLoadable.load(dataSource, parser, dataSpec, 4);
    }
}

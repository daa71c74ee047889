/*
 * FileFilter that leaves each decision to the cache manager's media-file check, accepting exactly
 * the files that check reports as media.
 */
package app.media2;

import io.bidmachine.util.cache.MediaFileCacheManager;

import java.io.File;
import java.io.FileFilter;

public final class MediaFileFilter implements FileFilter {

    public MediaFileFilter(MediaFileCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public final MediaFileCacheManager cacheManager;

    @Override
    public boolean accept(File file) {
        return MediaFileCacheManager._access$isMediaFile(cacheManager, file);
    }

}

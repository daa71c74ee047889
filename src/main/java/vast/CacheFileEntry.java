/*
 * Pairs a file with its last-modified time so a list of entries can be sorted newest first.
 */
package vast;

import java.io.File;

public final class CacheFileEntry implements Comparable {
    public long lastModified;
    public File file;

    // Newest entries sort first.
    @Override
    public final int compareTo(Object obj) {
        CacheFileEntry cacheFileEntry = (CacheFileEntry) obj;
        long j = this.lastModified;
        long j2 = cacheFileEntry.lastModified;
        if (j > j2) {
            return -1;
        }
        // Equal times give 0, and an older entry gives 1 so it sorts later; for example, 200
        // against 100 gives -1.
        return j == j2 ? 0 : 1;
    }
}

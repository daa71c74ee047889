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
        long ownTime = this.lastModified;
        long otherTime = cacheFileEntry.lastModified;
        if (ownTime > otherTime) {
            return -1;
        }
        // Equal times give 0, and an older entry gives 1 so it sorts later; for example, 200
        // against 100 gives -1.
        return ownTime == otherTime ? 0 : 1;
    }
}

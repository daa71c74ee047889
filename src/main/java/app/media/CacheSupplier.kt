/*
 * Produces, per kind, the cache manager itself, a metadata manager built from two of its members,
 * a text report of current file holds, or a new supervisor scope on manager.d.io.
 */
package app.media

import io.bidmachine.util.cache.MediaFileCacheManager
import io.bidmachine.util.cache.MediaFileMetadataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

// Supplies objects tied to a MediaFileCacheManager; [kind] selects which one.
class CacheSupplier(
    private val manager: MediaFileCacheManager,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> manager
            // A new MediaFileMetadataManager is constructed on every invocation rather than
            // cached.
            1 -> MediaFileMetadataManager(manager.d, manager.e)
            2 -> {
                val builder = StringBuilder("Holder stat:")
                // The holder map is read only while the monitor of manager.j is held, so the
                // report is built under that lock.
                synchronized(manager.j) {
                    if (manager.mediaFileHolderMap.isEmpty()) {
                        // An empty map gives "Holder stat:" followed by a single line saying there
                        // are no active holds.
                        builder.append("\n No active holds")
                    } else {
                        for ((file, holders) in manager.mediaFileHolderMap) {
                            // For one file with holders a and b this adds a "File:" line for it
                            // and then "Holders: [a, b]".
                            builder.append("\nFile: $file\nHolders: [${holders.joinToString(", ")}]")
                        }
                    }
                }
                builder.toString()
            }
            else -> CoroutineScope(SupervisorJob() + manager.d.io)
        }
    }
}

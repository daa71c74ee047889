/*
 * Serves four values tied to one MediaFileCacheManager, chosen by kind: the manager itself, a new
 * MediaFileMetadataManager built from its d and e, a text report of file holders, or a new
 * coroutine scope. Kinds 1 and up compute a new object on every call, so a caller wanting one
 * shared value must keep it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package media.cache

import io.bidmachine.util.cache.MediaFileCacheManager
import io.bidmachine.util.cache.MediaFileMetadataManager
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Lazy values of the media file cache manager, selected by [kind].
 */
class MediaCacheLambda(
    @JvmField val manager: MediaFileCacheManager,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return manager
            }
            1 -> {
                return MediaFileMetadataManager(manager.d, manager.e)
            }
            2 -> {
                val builder = StringBuilder("Holder stat:")
                val lock: Any = manager.j
                // The holder map is read under j's monitor. For example, key "a.mp4" held by x and
                // y appends "\nFile: a.mp4\nHolders: [x, y]".
                synchronized(lock) {
                    if (manager.mediaFileHolderMap.isEmpty()) {
                        builder.append("\n No active holds")
                    } else {
                        for (entry in manager.mediaFileHolderMap.entries) {
                            builder.append("\nFile: " + (entry.key as String) + "\nHolders: [" + (entry.value as Iterable<*>).joinToString(", ") + "]")
                        }
                    }
                }
                return builder.toString()
            }
            else -> {
                // SupervisorJob keeps one failed child from cancelling the scope's other children.
                return CoroutineScope(SupervisorJob().plus(manager.d.io))
            }
        }
    }
}

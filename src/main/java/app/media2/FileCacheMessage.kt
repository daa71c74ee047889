package app.media2

import java.io.File

/**
 * Kind 0 and 1 produce log messages about [file]; any other kind creates
 * the "usercentrics" subdirectory of [file] and returns it.
 */
class FileCacheMessage(private val file: File, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> "Remove from cache: " + file.name
        1 -> "Track usage for " + file.name
        else -> {
            // The mkdirs result is not checked, so the File is returned even when creation fails.
            val userCentricsDir = File(file, "usercentrics")
            userCentricsDir.mkdirs()
            userCentricsDir
        }
    }
}

/*
 * Returns a lambda that builds the hold or unhold log text on demand; any nonzero method means
 * unhold.
 */
package app.media2

import java.io.File

fun MediaFileHoldMessage(
    method: Int,
    file: File,
    holder: Any?,
): () -> Any {
    return {
        if (method != 0) {
            "Unhold media file ${file.name}, holder: $holder"
        } else {
            "Hold media file ${file.name}, holder: $holder"
        }
    }
}

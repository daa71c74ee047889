/*
 * Returns a lambda that builds the log text only when invoked: nonzero method reports the file
 * count, zero lists each file.
 */
package app.media2

fun FileSelectionMessage(
    method: Int,
    files: List<*>,
): () -> Any {
    return {
        if (method != 0) {
            "installed ${files.size} document-start scripts"
        } else {
            "Start picking best file from:\n${files.joinToString("\n")}"
        }
    }
}

package util

/** String building helpers for toString implementations. */
object MessageFormatter {
    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendLongAndBuild(value: Long, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}

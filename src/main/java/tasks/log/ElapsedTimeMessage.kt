/*
 * Builds a timing log line for a named step.
 */
package tasks.log

internal class ElapsedTimeMessage(
    private val name: String,
    private val start: Long,
    private val scope: Int
) : () -> String {
    override fun invoke(): String {
        val TARGET = "target"
        val TIME_MS = "timeMs"
        val DASH = " - "
        // Scope 0 prints start as given, such as "target - load, timeMs - 1000". Other scopes
        // subtract start from the current wall-clock time, so start must come from
        // currentTimeMillis, and that gives "load took 250 ms".
        return when (scope) {
            0 -> "$TARGET$DASH$name, $TIME_MS$DASH$start"
            else -> {
                val MILLISECONDS = " ms"
                val TOOK = " took "
                name + TOOK + (System.currentTimeMillis() - start) + MILLISECONDS
            }
        }
    }
}

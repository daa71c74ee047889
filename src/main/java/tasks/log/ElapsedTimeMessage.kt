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
        // Scope 0 prints start as given, such as "target - load, timeMs - 1000". Other scopes
        // subtract start from the current wall-clock time, so start must come from
        // currentTimeMillis, and that gives "load took 250 ms".
        return when (scope) {
            0 -> "target - $name, timeMs - $start"
            else -> name + " took " + (System.currentTimeMillis() - start) + " ms"
        }
    }
}

/*
 * Builds a log line naming a target and a value.
 */
package tasks.log

internal class TargetValueMessage(
    private val target: String,
    private val value: String,
    private val scope: Int
) : () -> String {
    override fun invoke(): String {
        // For target "a" and value "b", scope 0 gives "target - a, b" and any other scope gives
        // "target - a, value - b".
        return when (scope) {
            0 -> "target - $target, $value"
            else -> "target - $target, value - $value"
        }
    }
}

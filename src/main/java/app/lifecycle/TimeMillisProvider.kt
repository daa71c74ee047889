/*
 * Supplies the current wall-clock time in milliseconds on every invocation.
 */
package app.lifecycle

internal object TimeMillisProvider : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}

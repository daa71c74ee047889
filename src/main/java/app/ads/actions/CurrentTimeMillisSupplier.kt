/*
 * Returns the current wall-clock time in epoch milliseconds on each invocation.
 */
package app.ads.actions

object CurrentTimeMillisSupplier : (() -> Long) {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}

/*
 * Shared no-op () -> Unit; invoking it does nothing.
 */
package app.ui

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
    }
}

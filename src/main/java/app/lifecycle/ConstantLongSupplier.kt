/*
 * Returns the value fixed at construction on every call.
 */
package app.lifecycle

public class ConstantLongSupplier(public val value: Long) : Function0<Long> {
    override fun invoke(): Long {
        return value
    }
}

/*
 * An always-true predicate with one shared zero-argument instance.
 */
package ui2

import kotlin.jvm.internal.Lambda

class TrueSupplier(arity: Int) : Lambda<Boolean>(arity), () -> Boolean {
    override fun invoke(): Boolean = true

    companion object {
        @JvmField
        val INSTANCE: TrueSupplier = TrueSupplier(0)
    }
}

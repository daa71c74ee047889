/*
 * Supplies null from a no-argument lambda. Every kind returns the same null, and the three shared
 * instances differ only in kind, since all have arity 0.
 */
package ui2

import kotlin.jvm.internal.Lambda

class NullSupplier(arity: Int, private val kind: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> null
        1 -> null
        else -> null
    }

    companion object {
        @JvmField
        val zeroArg: NullSupplier = NullSupplier(0, 0)

        @JvmField
        val oneArg: NullSupplier = NullSupplier(0, 1)

        @JvmField
        val twoArg: NullSupplier = NullSupplier(0, 2)
    }
}

/*
 * Each call returns a new random UUID in its standard 36-character string form.
 */
package ui2

import java.util.UUID
import kotlin.jvm.internal.Lambda

class UuidSupplier(arity: Int) : Lambda<String>(arity), () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()

    companion object {
        @JvmField
        val INSTANCE: UuidSupplier = UuidSupplier(0)
    }
}

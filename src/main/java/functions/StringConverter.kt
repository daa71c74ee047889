/*
 * Converts an argument to a String, choosing by kind: kind 0 only casts it, and any other kind
 * truncates a Number to Int first, so 3.9 gives "3".
 */
package functions

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StringConverter(private val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // An argument of the wrong type makes the cast throw.
            0 -> (value as String)
            else -> (value as Number).toInt().toString()
        }
    }

    companion object {
        @JvmField
        val stringIdentity: StringConverter = StringConverter(0)

        @JvmField
        val intToString: StringConverter = StringConverter(1)
    }
}

/*
 * Supplies one shared single-argument function object, exposed through INSTANCE, whose result
 * never depends on its input.
 */
package strings

import kotlin.jvm.internal.Lambda

/**
 * Ignores the number it gets and returns an empty string.
 */
class EmptyStringLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * The input is still cast, so a null or non-Number argument throws before the empty string is
     * returned.
     */
    override fun invoke(value: Any?): Any? {
        (value as Number).toInt()
        return ""
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyStringLambda(1)
    }
}

/*
 * Returns a zero-argument function object that yields false whatever its kind, and two shared
 * instances that differ only in kind.
 */
package app.constants

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AlwaysFalseLambda(arity: Int, val kind: Int) :
    Lambda<Any>(arity),
    Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> false
        else -> false
    }

    companion object {
        val ALWAYS_FALSE = AlwaysFalseLambda(0, 0)
        val ALWAYS_FALSE_ALT = AlwaysFalseLambda(0, 1)
    }
}

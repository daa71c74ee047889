/*
 * Wraps Boolean.toString as a reusable function object, turning true into "true".
 */
package booleans

class BooleanToString : Function1<Boolean, String> {
    override operator fun invoke(from: Boolean): String = from.toString()

    companion object {
        @JvmField
        val INSTANCE = BooleanToString()
    }
}

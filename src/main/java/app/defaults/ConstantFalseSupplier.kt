/*
 * Both shared instances return false on every call, whatever variant each was built with.
 */
package app.defaults

class ConstantFalseSupplier private constructor(
    private val variant: Int,
) : () -> Boolean {

    override fun invoke(): Boolean = when (variant) {
        0 -> false
        else -> false
    }

    companion object {
        @JvmField
        val DEFAULT = ConstantFalseSupplier(variant = 0)

        @JvmField
        val ALTERNATE = ConstantFalseSupplier(variant = 1)
    }
}

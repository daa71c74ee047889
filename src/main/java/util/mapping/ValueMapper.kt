package util.mapping

/**
 * Value mappers that turn a value into a string: [identityString] passes a string through,
 * [intToString] formats a number as an integer.
 */
class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 1 truncates toward zero: 2.9 gives "2" and -2.9 gives "-2".
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> p1 as String
        else -> (p1 as Number).toInt().toString()
    }

    companion object {
        val identityString = ValueMapper(0)
        val intToString = ValueMapper(1)
    }
}

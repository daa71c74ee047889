/*
 * Parses text with toBoolean, so "TRUE" gives true while "yes" gives false.
 */
package booleans

class StringToBoolean : Function1<String, Boolean> {
    override operator fun invoke(from: String): Boolean = from.toBoolean()

    companion object {
        @JvmField
        val INSTANCE = StringToBoolean()
    }
}

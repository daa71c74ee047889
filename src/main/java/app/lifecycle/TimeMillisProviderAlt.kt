/*
 * Same wall-clock millisecond supplier, but public outside the module.
 */
package app.lifecycle

public object TimeMillisProviderAlt : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}

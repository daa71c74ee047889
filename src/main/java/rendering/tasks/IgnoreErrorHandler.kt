/*
 * An error callback that discards every Throwable it receives, shared through one instance.
 */
package rendering.tasks

internal class IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {}

    companion object {
        val instance = IgnoreErrorHandler()
    }
}

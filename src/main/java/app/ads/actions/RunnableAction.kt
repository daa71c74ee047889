/*
 * Adapts a Java Runnable to a Kotlin no-argument function, running it synchronously on invoke.
 */
package app.ads.actions

class RunnableAction(private val runnable: Runnable) : (() -> Unit) {
    override fun invoke() {
        runnable.run()
    }
}

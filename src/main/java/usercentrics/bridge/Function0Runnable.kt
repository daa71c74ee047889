/*
 * Adapts a no-argument Kotlin function to a Runnable; run calls the callback once, whichever type
 * value was given.
 */
package usercentrics.bridge

class Function0Runnable(
    type: Int,
    private val callback: () -> Unit
) : Runnable {

    private val style = type

    override fun run() {
        when (style) {
            0 -> unityStyle()
            else -> unrealStyle()
        }
    }

    private fun unityStyle() {
        callback()
    }

    private fun unrealStyle() {
        callback()
    }
}

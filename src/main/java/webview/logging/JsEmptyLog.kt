package webview.logging

/**
 * Log message used when the JS to be evaluated is empty.
 */
object JsEmptyLog : () -> String {
    /**
     * This returns a constant string, so calling it costs nothing beyond the call.
     */
    override fun invoke(): String = "can't evaluate js: js is empty"
}

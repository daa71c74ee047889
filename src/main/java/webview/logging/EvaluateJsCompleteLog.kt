package webview.logging

/**
 * Log message for JS evaluation completion.
 */
object EvaluateJsCompleteLog : () -> String {
    /**
     * This returns the same literal every time and never changes.
     */
    override fun invoke(): String = "evaluate js complete"
}

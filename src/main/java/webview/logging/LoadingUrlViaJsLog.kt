package webview.logging

/**
 * Log message used when loading a URL via JavaScript.
 */
object LoadingUrlViaJsLog : () -> String {
    /**
     * This always returns the same fixed text, with no inputs.
     */
    override fun invoke(): String = "loading url via javascript:"
}

package webview.logging

/**
 * Log message used when trying to evaluate JS on a destroyed WebView.
 */
object WebViewDestroyedLog : () -> String {
    /**
     * This gives the same fixed text on every call and holds no state.
     */
    override fun invoke(): String = "can't evaluate js: WebView is destroyed"
}

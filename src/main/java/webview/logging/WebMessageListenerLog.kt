package webview.logging

/**
 * Log message used when `WEB_MESSAGE_LISTENER` is not supported.
 */
object WebMessageListenerLog : () -> String {
    /**
     * This always returns the same literal and fits wherever a () -> String is expected.
     */
    override fun invoke(): String = "WEB_MESSAGE_LISTENER not supported, skipping"
}

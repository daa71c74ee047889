package com.garsavan.internal.debug

/**
 * Remote debug log of SDK problems. [key] names the problem; [context] carries extra values.
 * [Noop] drops everything; it is used until the real log is built and for users not sampled in.
 */
internal interface RemoteDebugLog {
    fun debug(key: String, message: String, context: Map<String, Any?> = emptyMap())

    fun info(key: String, message: String, context: Map<String, Any?> = emptyMap())

    fun warn(key: String, message: String, error: Throwable? = null, context: Map<String, Any?> = emptyMap())

    fun error(key: String, message: String, error: Throwable? = null, context: Map<String, Any?> = emptyMap())

    object Noop : RemoteDebugLog {
        override fun debug(key: String, message: String, context: Map<String, Any?>) {}

        override fun info(key: String, message: String, context: Map<String, Any?>) {}

        override fun warn(key: String, message: String, error: Throwable?, context: Map<String, Any?>) {}

        override fun error(key: String, message: String, error: Throwable?, context: Map<String, Any?>) {}
    }
}

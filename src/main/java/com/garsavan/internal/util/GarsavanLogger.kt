package com.garsavan.internal.util

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArraySet

object GarsavanLogger {
    @Volatile
    @JvmStatic
    var enableLogs: Boolean = false

    /**
     * Lazy, so the main-thread handler is only created once a listener is notified.
     */
    private val mainHandler: Handler by lazy { AndroidHandler.createHandler() }
    private val adb: Adb by lazy { AdbImpl() }

    fun interface LoggerListener {
        fun onLog(tag: String, msg: String)
    }

    private val listeners = CopyOnWriteArraySet<LoggerListener>()

    @JvmStatic
    fun addListener(loggerListener: LoggerListener) {
        listeners += loggerListener
    }

    @JvmStatic
    fun removeListener(loggerListener: LoggerListener) {
        listeners -= loggerListener
    }

    private fun notifyListeners(tag: String, msg: String) {
        // Listeners run later on the main thread, never inside the logging call itself.
        listeners.forEach { listener -> mainHandler.post { listener.onLog(tag, msg) } }
    }

    interface Adb {
        fun isLogsPropertyEnabled(): Boolean

        @Suppress("unused")
        fun setLogsPropertyEnabled(enabled: Boolean)
    }

    class AdbImpl : Adb {

        override fun setLogsPropertyEnabled(enabled: Boolean) {}

        @SuppressLint("PrivateApi")
        override fun isLogsPropertyEnabled(): Boolean {
            return try {
                val clazz = Class.forName("android.os.SystemProperties")
                val get: Method = clazz.getMethod("get", String::class.java, String::class.java)
                // An unset property yields the default "", so this reports enabled only when the
                // property holds "1".
                val enableAdb = get.invoke(null, "debug.adb.mode", "") as? String
                enableAdb == "1"
            } catch (e: Exception) {
                // Ignore any exception here; if we fail to read the system property
                // assume that ADB logging is turned off
                return false
            }
        }

        companion object
    }

    // First stack frame that does not belong to the logger itself
    private fun findCallerElement(elements: Array<StackTraceElement>): StackTraceElement {
        for (e in elements) {
            // Frames of GarsavanLogger itself are skipped, so the first remaining frame is the code
            // that called into the logger.
            if (e.className != this::class.java.canonicalName
            ) {
                return e
            }
        }
        // Reached only when every frame belongs to the logger; throws on an empty array.
        return elements.first()
    }

    fun callerName(): String? {
        val st = Throwable().stackTrace
        val ste = findCallerElement(st)
        val cn = ste.className

        val cls = Class.forName(cn)
        cls.isAnonymousClass
        cls.declaredMethods
        cls.declaringClass
        cls.enclosingClass

        var callerClassName: String? = ste.methodName
        // Coroutine bodies and flow collectors take their name from the generated class name
        if (callerClassName == "invokeSuspend") {
            // Example: "pkg.Repo$load$1" drops "$1" to "pkg.Repo$load", then keeps "load".
            callerClassName = cn.replace(Regex("\\\$\\d+$"), "").substringAfterLast("$")
        } else if (callerClassName == "emit") {
            val firstDollarSign = cn.indexOf('$')
            // A failed check throws IllegalStateException; withCallerPrefix catches it and logs
            // the message without a prefix.
            check(firstDollarSign != -1)

            val secondDollarSign = cn.indexOf('$', firstDollarSign + 1)
            check(secondDollarSign != -1)

            // Example: "pkg.Repo$collect$1" gives the text between the first two dollar signs,
            // "collect".
            callerClassName = cn.substring(firstDollarSign + 1, secondDollarSign)
        }

        return callerClassName
    }

    private fun isLoggingEnabled(): Boolean {
        // Either the ADB property or the runtime flag turns logging on.
        return adb.isLogsPropertyEnabled() || enableLogs
    }

    private fun withGarsavanPrefix(tag: String): String {
        return when {
            // Tags that already mention Garsavan in any case are kept unchanged.
            tag.contains("Garsavan", ignoreCase = true) -> tag
            else -> {
                val st = Throwable().stackTrace
                val ste = findCallerElement(st)
                val cn = ste.className

                when {
                    // Only SDK callers get the prefix, e.g. tag "Net" becomes "GarsavanNet".
                    cn.startsWith("com.garsavan") -> "Garsavan$tag"
                    else -> tag
                }
            }

        }
    }

    private fun withCallerPrefix(msg: String): String {
        // Any failure while resolving the caller, including an unknown class, falls back to the
        // bare message.
        return try {
            val callerClassName = callerName()
            "[$callerClassName] $msg"
        } catch (e: Exception) {
            msg
        }
    }

    @JvmOverloads
    @JvmStatic
    fun info(tag: String, msg: String, forceLogging: Boolean = false) {
        // forceLogging bypasses both the ADB property and enableLogs.
        if (!isLoggingEnabled() && !forceLogging) return

        val tagWithGarsavanPrefix = withGarsavanPrefix(tag)
        val msgWithFuncPrefix = withCallerPrefix(msg)
        Log.i(tagWithGarsavanPrefix, msgWithFuncPrefix)
        notifyListeners(tagWithGarsavanPrefix, msgWithFuncPrefix)
    }


    fun debug(tag: String = "Garsavan", msg: String, forceLogging: Boolean = false) {
        if (!isLoggingEnabled() && !forceLogging) return

        val tagWithGarsavanPrefix = withGarsavanPrefix(tag)
        val msgWithFuncPrefix = withCallerPrefix(msg)
        Log.d(tagWithGarsavanPrefix, msgWithFuncPrefix)
    }

    fun error(tag: String = "Garsavan", msg: String, exception: Throwable? = null, forceLogging: Boolean = false) {
        if (!isLoggingEnabled() && !forceLogging) return

        val tagWithGarsavanPrefix = withGarsavanPrefix(tag)
        val msgWithFuncPrefix = withCallerPrefix(msg)
        Log.e(tagWithGarsavanPrefix, msgWithFuncPrefix, exception)
        notifyListeners(tagWithGarsavanPrefix, msgWithFuncPrefix)
    }

    fun warn(tag: String = "Garsavan", msg: String, exception: Throwable? = null, forceLogging: Boolean = false) {
        if (!isLoggingEnabled() && !forceLogging) return

        val tagWithGarsavanPrefix = withGarsavanPrefix(tag)
        val msgWithFuncPrefix = withCallerPrefix(msg)
        Log.w(tagWithGarsavanPrefix, msgWithFuncPrefix, exception)
        notifyListeners(tagWithGarsavanPrefix, msgWithFuncPrefix)
    }

    /**
     * Log function that is not hidden by the ADB flag or [enableLogs].
     */
    @JvmOverloads
    @JvmStatic
    fun tlog(msg: String, throwable: Throwable? = null) {
        // Clear stack trace to avoid printing out long stack traces that are outside our SDK
        if (throwable != null) {
            // This replaces the stack trace on the caller's own Throwable; with no SDK frames it
            // ends up empty.
            val existingStackTrace = throwable.stackTrace
            val newStackTrace = ArrayList<StackTraceElement>().apply {
                existingStackTrace.forEach { ste ->
                    val cn = ste.className
                    if (cn.startsWith("com.garsavan")) {
                        add(ste)
                    }
                }
            }
            // Only keep the frames from the SDK
            throwable.stackTrace = newStackTrace.toTypedArray()
        }

        val msgWithFuncPrefix = withCallerPrefix(msg)

        // Always logged at info level, and never sent to listeners.
        Log.i("==tlog==", msgWithFuncPrefix, throwable)
    }
}

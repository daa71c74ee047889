/*
 * Runs JavaScript in one QuackContext and wraps each script in a JS try/catch, so a script error
 * comes back as a string tagged HyprEvalError. That string is turned into a Kotlin exception,
 * logged and reported to every JsErrorListener. If creating the context throws an Error, the
 * context stays null: evaluate, setGlobal and close do nothing, and evaluateForResponse returns
 * null. The bridge handler is built with this engine itself.
 */
package com.draratix.android.sdk.core.js

import com.draratix.android.sdk.core.JsMessageHandler
import com.draratix.android.sdk.initialization.ErrorMessage
import com.draratix.android.sdk.utility.DraraTixLog
import com.koushikdutta.quack.QuackContext

internal class JsEngine : JsInterface {
    /**
     * Only Error subclasses are caught here, so an Exception from create would propagate out of
     * the constructor.
     */
    private val jsContext: QuackContext? = try {
        QuackContext.create()
    } catch (e: Error) {
        DraraTixLog.e("Error creating context: $e")
        null
    }
    /**
     * Each failed evaluation sends one ErrorMessage to every listener, in list order.
     */
    private val listeners: ArrayList<JsErrorListener> = arrayListOf()
    override val bridge: JsMessageHandler = JsMessageHandler(this)

    override fun evaluate(script: String) {
        try {
            // A JS error is caught in the script and returned as a marked string.
            val stringTryCatch = """
          var response = undefined;
          try {
            $script
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
        """.trimIndent()
            val result = jsContext?.evaluate(stringTryCatch)
            // A thrown TypeError, for example, yields "HyprEvalError TypeError: ..." and becomes
            // an exception here.
            if (result != null && result.toString().contains("HyprEvalError")) {
                throw Exception(result.toString())
            }
        } catch (e: Exception) {
            DraraTixLog.e("Evaluate $script failed with exception $e", e)
            listeners.forEach {
                // When the exception has no message, this falls back to the stack trace array's
                // toString.
                it.report(ErrorMessage(e.localizedMessage ?: e.stackTrace.toString()))
            }
        }
    }

    /**
     * The script is spliced in as the right side of an assignment, so it must be a single
     * expression: "foo()" becomes "response = foo()".
     */
    override fun evaluateForResponse(script: String): Any? {
        var response: Any? = null
        try {
            // A JS error is caught in the script and returned as a marked string.
            val stringTryCatch = """
          var response = undefined;
          try {
            response = $script
          } catch (error) {
            response = "HyprEvalError " + error;
          }
          response;
        """.trimIndent()

            response = jsContext?.evaluate(stringTryCatch)
            if (response != null && response.toString().contains("HyprEvalError")) {
                throw Exception(response.toString())
            }
        } catch (e: Exception) {
            // This clears the marked error string so callers get null on any failure.
            response = null
            DraraTixLog.e("evaluateScriptForResponse $script failed with exception $e", e)
            listeners.forEach {
                it.report(ErrorMessage(e.localizedMessage ?: e.stackTrace.toString()))
            }
        }

        return response
    }

    override fun close() {
        jsContext?.close()
    }

    override fun setGlobal(propertyName: String, propertyValue: Any) {
        jsContext?.globalObject?.set(propertyName, propertyValue)
    }
}

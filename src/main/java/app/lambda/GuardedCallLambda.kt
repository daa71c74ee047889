/*
 * Runs a stored block and adapts its outcome to the mode. Depending on the mode it discards the
 * result, returns true, checks a preferences file, converts an okio Path to a File, falls back to
 * an empty certificate list, or reports and swallows any throwable. Only mode 0 and the else
 * branch catch anything; in every other mode an exception from the block reaches the caller.
 */
package app.lambda

import app.checks.Checks
import io.bidmachine.rendering.internal.t_2
import okio.Path
import java.io.File
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException

class GuardedCallLambda(
    val mode: Int,
    val block: () -> Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (mode) {
            // The block's result is discarded and invoke returns Unit.
            1, 2, 4 -> {
                block()
                Unit
            }
            9, 10 -> {
                val result = block()
                when (mode) {
                    9 -> {
                        // Only the extension preferences_pb is accepted. "a.preferences_pb"
                        // returns its absolute file. "a.json" is passed to Checks.fail, and null
                        // is returned if that call returns.
                        val file = result as File
                        if (file.extension == "preferences_pb") {
                            file.absoluteFile
                        } else {
                            Checks.fail(
                                "File extension for file: ",
                                file,
                                " does not match required extension for Preferences file: preferences_pb",
                            )
                            null
                        }
                    }
                    10 -> (result as Path).toFile()
                    else -> result
                }
            }
            // The result is ignored, and true is returned once the block finishes without
            // throwing.
            3,
            5,
            6,
            7,
            8,
            11,
            12,
            -> {
                block()
                true
            }
            0 -> {
                try {
                    block() as List<*>
                } catch (_: SSLPeerUnverifiedException) {
                    emptyList<Certificate>()
                }
            }
            else -> {
                // Every throwable is caught and passed to t_2.b. That report is itself wrapped in
                // runCatching, so a failure while reporting is swallowed too, and Unit is returned
                // either way.
                try {
                    block()
                } catch (e: Throwable) {
                    runCatching { t_2.b(e) }
                }
                Unit
            }
        }
}

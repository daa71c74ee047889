/*
 * Chains onto the earlier default uncaught-exception handler. It first writes the crash to a file,
 * then passes the exception on, or exits with status 1 when no earlier handler existed.
 */
package io.bidmachine

import android.content.Context
import kotlin.system.exitProcess

internal class BidMachineExceptionHandler(
    private val applicationContext: Context,
    private val baseUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(
        thread: Thread,
        exception: Throwable
    ) {
        // A failed save is swallowed so the chain below still runs.
        try {
            exception.saveCrashToFile(applicationContext)
        } catch (t: Throwable) {
        }

        if (baseUncaughtExceptionHandler != null) {
            baseUncaughtExceptionHandler.uncaughtException(thread, exception)
        } else {
            exitProcess(1)
        }
    }
}

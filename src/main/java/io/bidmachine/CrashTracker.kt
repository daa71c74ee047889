/*
 * Sends crash reports left by earlier runs and installs the handler that writes them.
 * reportAndInit launches reportPendingCrashes on an IO coroutine, which parses each crash file,
 * sends it as a CrashReport event and deletes the file. When crash tracking is enabled, it also
 * installs BidMachineExceptionHandler at most once per process, chained to the handler that was
 * the default before.
 */
package io.bidmachine

import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.tracking.SessionTrackingObject
import io.bidmachine.util.SdkDispatchers
import io.bidmachine.util.file.readSafely
import io.bidmachine.util.toLongOrDefault
import io.bidmachine.utils.BMError
import android.content.Context
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CrashTracker {
    private val dispatchers = SdkDispatchers.default
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    /**
     * Guards the install so that repeated calls don't wrap the handler around itself again.
     */
    private val crashTrackerStarted = AtomicBoolean(false)

    @JvmStatic
    fun reportAndInit(
        context: Context,
        crashSignalConfig: SdkCrashSignalConfig,
    ) {
        val appContext = context.applicationContext
        // Pending files are reported even when crash tracking is now disabled.
        scope.launch {
            reportPendingCrashes(
                applicationContext = appContext,
            )
        }
        if (crashSignalConfig.crashTrackingEnabled) {
            if (crashTrackerStarted.compareAndSet(false, true)) {
                try {
                    Thread.setDefaultUncaughtExceptionHandler(
                        BidMachineExceptionHandler(
                            applicationContext = appContext,
                            baseUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(),
                        )
                    )
                } catch (t :Throwable) {
                    return
                }
            }
        }
    }

    private fun trackCrash(parameters: Map<String, String>) {
        val trackingObject: SessionTrackingObject = BidMachineTrackingObject()
        // Missing times become 0, and missing messages fall back to the same defaults the writer
        // uses.
        trackingObject.trackEvent(
            TrackEventType.CrashReport,
            parameters["startMs"]?.toLongOrDefault() ?: 0L,
            parameters["finishMs"]?.toLongOrDefault() ?: 0L,
            null,
            null,
            BMError.handledException(
                parameters["message"] ?: "Exception",
                parameters["extendedMessage"] ?: "Unknown",
            ),
        )
    }

    @VisibleForTesting
    fun reportPendingCrashes(
        applicationContext: Context,
    ) {
        applicationContext.crashFiles().forEach { file ->
            if (file.isFile) {
                readSafely(file)?.parseCrash()
                    ?.let(::trackCrash)
                    ?.let {
                        // trackCrash returns Unit, and parseCrash always yields a map for non-null
                        // text, so every file whose text readSafely returns is deleted after
                        // tracking. A file for which readSafely returns null stays for the next
                        // run.
                        file.delete()
                    }
            }
        }
    }
}

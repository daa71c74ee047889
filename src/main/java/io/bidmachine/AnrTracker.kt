/*
 * Records when each session starts and, on the next start, reports the first ANR that the system
 * logged after that earlier start. initAndReport swaps the stored start time for the current one
 * and passes the old value to reportHistoricalAnrs. On Android R and later, that method queries
 * the process exit history on a background coroutine. Any match is sent through trackAnr as an
 * AnrReport event. When tracking is disabled, the stored start is reset, so the first enabled
 * session after that reports nothing.
 */
package io.bidmachine

import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.util.SdkDispatchers
import io.bidmachine.util.getActivityManager
import io.bidmachine.util.optLong
import io.bidmachine.util.putLongOrRemove
import io.bidmachine.utils.BMError
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AnrTracker {
    private val dispatchers = SdkDispatchers.default
    /**
     * SupervisorJob keeps one failed lookup from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    @JvmStatic
    fun initAndReport(
        context: Context,
        crashSignalConfig: SdkCrashSignalConfig,
    ) {
        val appContext = context.applicationContext
        if (!crashSignalConfig.anrTrackingEnabled) {
            // Storing 0 means the next enabled start reads 0, and reportHistoricalAnrs returns
            // early on any value of 0 or less.
            BidMachinePrefs.getPreferences(appContext).putLongOrRemove(
                "anr_tracker_start_time",
                0L
            )
            return
        }
        val prefs = BidMachinePrefs.getPreferences(appContext)
        // This is read before the overwrite below. It is 0 on the first run, which skips the
        // lookup.
        val previousStartTime = prefs.optLong(
            "anr_tracker_start_time",
            0L,
        )
        val currentTime = System.currentTimeMillis()
        BidMachinePrefs.getPreferences(appContext).putLongOrRemove(
            "anr_tracker_start_time",
            currentTime
        )
        reportHistoricalAnrs(appContext, previousStartTime)
    }

    fun trackAnr(
        anrMessage: String?,
        startTime: Long,
        anrTimestamp: Long,
    ) {
        // A null description is reported with the message "ANR".
        BidMachineTrackingObject().trackEvent(
            TrackEventType.AnrReport,
            startTime,
            anrTimestamp,
            null,
            null,
            BMError.handledException(anrMessage ?: "ANR", null)
        )
    }

    @VisibleForTesting
    fun reportHistoricalAnrs(
        applicationContext: Context,
        lastSessionStart: Long,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (lastSessionStart <= 0) {
                return
            }
            val manager = applicationContext.getActivityManager() ?: return
            scope.launch {
                try {
                    // Passing 0 for both pid and max asks for every recorded exit of the package.
                    // Sorting by timestamp makes firstOrNull pick the earliest ANR after
                    // lastSessionStart, so at most one ANR is reported per start.
                    manager.getHistoricalProcessExitReasons(
                        applicationContext.packageName,
                        0,
                        0
                    ).sortedBy { it.timestamp }.firstOrNull { info ->
                        info.reason == ApplicationExitInfo.REASON_ANR && info.timestamp > lastSessionStart
                    }?.let {
                        trackAnr(
                            anrMessage = it.description,
                            startTime = lastSessionStart,
                            anrTimestamp = it.timestamp,
                        )
                    }
                } catch (t: Throwable) {
                    // A failed lookup is dropped without any report.
                    return@launch
                }
            }
        }
    }
}

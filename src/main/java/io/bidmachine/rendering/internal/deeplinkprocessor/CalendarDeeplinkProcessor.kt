/*
 * Routes calendar-scheme URIs to the calendar handler. process parses the URI into an event; when
 * parsing yields null, it logs and reports FAIL to the executable itself. Otherwise
 * calendarHandler receives the original context and the executable, and is left to report the
 * outcome.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor

import android.content.Context
import android.net.Uri
import io.bidmachine.iab.mraid.MraidNativeFeatureUrlParser
import io.bidmachine.iab.utils.CommonLog
import io.bidmachine.rendering.internal.CalendarHandler
import io.bidmachine.util.Executable
import io.bidmachine.util.ProcessUrlResult
import io.bidmachine.util.UiUtils

internal class CalendarDeeplinkProcessor(
    private val parser: MraidNativeFeatureUrlParser,
    private val calendarHandler: CalendarHandler,
) : DeeplinkProcessor {

    override fun canHandle(uri: Uri): Boolean {
        return "calendar" == uri.scheme
    }

    override fun process(context: Context, uri: Uri, executable: Executable) {
        val event = parser.parseCalendarEvent(uri)
        // Returning here keeps the handler from ever receiving a null event.
        if (event == null) {
            CommonLog.e(TAG, "processUrl (mraidCalendarEvent is null)")
            UiUtils.onUiThreadWithArgSafely(ProcessUrlResult.FAIL, executable)
            return
        }
        calendarHandler.handle(context, event, executable)
    }

    companion object {
        private const val TAG = "MraidCalendarDeeplinkProcessor"
    }
}

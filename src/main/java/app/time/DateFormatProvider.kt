/*
 * Factories that build a new SimpleDateFormat on every call, so callers never share one formatter
 * instance.
 */
package app.time

import com.usercentrics.sdk.core.time.DateTime

import java.text.SimpleDateFormat
import java.util.Locale

internal val DISPLAY_FORMAT = { SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()) }

internal val ISO_FORMAT = {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = DateTime.i
    }
}

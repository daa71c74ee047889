/*
 * Reads one field from a DateTime's Calendar on each call, using an integer selector, and any
 * selector outside 0 to 4 falls back to the year.
 */
package app.time

import com.usercentrics.sdk.core.time.DateTime

import java.util.Calendar

internal class CalendarFieldGetter(
    private val dateTime: DateTime,
    private val field: Int
) : () -> Int {
    override fun invoke(): Int {
        return when (field) {
            0 -> dateTime.g.get(Calendar.DAY_OF_MONTH)
            1 -> dateTime.g.get(Calendar.HOUR_OF_DAY)
            2 -> dateTime.g.get(Calendar.MINUTE)
            // Calendar.MONTH counts from 0, so adding 1 turns January (0) into 1.
            3 -> dateTime.g.get(Calendar.MONTH) + 1
            4 -> dateTime.g.get(Calendar.SECOND)
            else -> dateTime.g.get(Calendar.YEAR)
        }
    }
}

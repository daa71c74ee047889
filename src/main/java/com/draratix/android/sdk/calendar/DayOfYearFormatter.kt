package com.draratix.android.sdk.calendar

/**
 * Formats a day of the year for a recurrence rule, rejecting values out of range.
 */
internal class DayOfYearFormatter(private val owner: CalendarEventHandler) : (Short) -> String {
    /**
     * Accepts -366..366 except zero; both bounds are inclusive.
     */
    override fun invoke(s: Short): String =
        if (s != 0.toShort() && s >= -366 && s <= 366) {
            s.toString()
        } else {
            throw IllegalArgumentException("invalid day of the year: $s")
        }
}

package com.draratix.android.sdk.calendar

/**
 * Formats a day of the month for a recurrence rule, rejecting values out of range.
 */
internal class DayOfMonthFormatter(private val owner: CalendarEventHandler) : (Short) -> String {
    /**
     * Accepts -31..31 except zero; both bounds are inclusive.
     */
    override fun invoke(s: Short): String =
        if (s != 0.toShort() && s >= -31 && s <= 31) {
            s.toString()
        } else {
            throw IllegalArgumentException("invalid day of the month: $s")
        }
}

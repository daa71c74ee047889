package com.draratix.android.sdk.calendar

/**
 * Formats a day of the month for a recurrence rule, rejecting values out of range.
 */
internal class DayOfMonthFormatter(private val owner: CalendarEventHandler) : (Short) -> String {
    /**
     * Accepts -30..31 except zero; the lower bound is exclusive, so -31 is rejected.
     */
    override fun invoke(s: Short): String =
        if (s != 0.toShort() && s > -31 && s <= 31) {
            s.toString()
        } else {
            throw IllegalArgumentException("invalid day of the month: $s")
        }
}

package com.draratix.android.sdk.calendar

/**
 * Formats a month of the year for a recurrence rule, rejecting zero and values above 12.
 */
internal class MonthOfYearFormatter(private val owner: CalendarEventHandler) : (Short) -> String {
    /**
     * Accepts any nonzero value up to 12; no lower bound is checked.
     */
    override fun invoke(s: Short): String =
        if (s != 0.toShort() && s <= 12) {
            s.toString()
        } else {
            throw IllegalArgumentException("invalid month of the year: $s")
        }
}

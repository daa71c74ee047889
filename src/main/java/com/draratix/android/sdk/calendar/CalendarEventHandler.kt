/*
 * Turns a JSON calendar event into Android calendar insert extras and opens the system add-event
 * screen with them. parseEvent reads the raw fields into CalendarEventData, wrapped as
 * ParseSuccess or ParseFailure. It then checks them and builds a map of extras: title, begin and
 * end times as epoch milliseconds, location, description, availability and a recurrence rule
 * string. Any rejected input surfaces as IllegalArgumentException. insertEvent runs parseEvent,
 * copies the map onto an ACTION_INSERT intent and starts it, and turns any exception into a logged
 * message and a false result. Date strings are tried against an ordered list of patterns held in
 * the companion object.
 */
package com.draratix.android.sdk.calendar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

import com.draratix.android.sdk.api.data.CalendarEventData
import com.draratix.android.sdk.api.data.RecurrenceParser
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.JsonFieldReader
import com.draratix.android.sdk.utility.ParseFailure
import com.draratix.android.sdk.utility.ParseSuccess

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * Has no fields, so calls on one instance share no state; the instance is passed to the range
 * formatters when building recurrence parts.
 */
internal class CalendarEventHandler {

    /**
     * Parse properties from JSON and set them on an intent as extras so the Calendar add event
     * activity can pre-populate its ui.
     * @param eventJson JSON string describing the calendar event
     * @return [HashMap] of parsed properties to be set as extras on the intent
     * @throws IllegalArgumentException if the event is missing fields or has invalid values
     */
    fun parseEvent(eventJson: String): HashMap<String, Any> {
        // A JSONException thrown while building the object or reading fields becomes a
        // ParseFailure, so malformed JSON ends in the same IllegalArgumentException as any other
        // parse failure.
        val eventData = try {
            // The labelled run lets the recurrence branch return a ParseFailure from this block
            // alone, without leaving parseEvent.
            run parse@{
                val json = JSONObject(eventJson)

                JsonFieldReader.read(json, "id")
                val eventDescription: String = JsonFieldReader.read(json, "description")
                val eventLocation: String = JsonFieldReader.read(json, "location")
                // The JSON key summary supplies the event title.
                val eventTitle: String = JsonFieldReader.read(json, "summary")
                val eventStart: String = JsonFieldReader.read(json, "start")
                val eventEnd: String = JsonFieldReader.read(json, "end")
                JsonFieldReader.read(json, "status")
                val eventTransparency: String = JsonFieldReader.read(json, "transparency")

                // Recurrence is optional: a missing key gives null and no rrule extra, but a key
                // that RecurrenceParser rejects fails the whole event.
                val recurrence = if (json.has("recurrence")) {
                    when (val result = RecurrenceParser.parse(
                        JsonFieldReader.read(json, "recurrence")
                    )) {
                        is ParseSuccess -> result.value
                        is ParseFailure -> {
                            // The message and cause carried here are not used later; the failure
                            // branch below logs and throws a fixed message.
                            return@parse ParseFailure("Exception parsing repeat rule.", 0, null)
                        }
                    }
                } else {
                    null
                }

                ParseSuccess(
                    CalendarEventData(
                        eventDescription,
                        eventLocation,
                        eventTitle,
                        eventStart,
                        eventEnd,
                        eventTransparency,
                        recurrence
                    )
                )
            }
        } catch (je: JSONException) {
            ParseFailure("Exception parsing calendar event.", 0, je)
        }
        
        // The keys match the CalendarContract extra and column names, so insertEvent can copy them
        // onto the intent unchanged.
        val oldFormatEventMap = HashMap<String, Any>()

        when (eventData) {
            is ParseFailure -> {
                // Logged here and then thrown; insertEvent catches the exception and reports
                // invalid params.
                DraraTixLog.e("Unable to parse calendar event")
                val message = "Unable to parse calendar event"
                throw IllegalArgumentException(message)
            }
            is ParseSuccess -> {
                eventData.value.let {
                    // Only title and start are required; each remaining field is added only when
                    // it is not null.
                    if (it.title == null || it.start == null) {
                        val message = "missing description or start fields"
                        throw IllegalArgumentException(message)
                    }

                    // put title
                    oldFormatEventMap["title"] = it.title

                    // put begintime
                    it.start.let { s ->
                        if (s.isNotEmpty()) {
                            // For example, a start such as yyyy-MM-ddTHH:mm:ssZ with real digits
                            // matches a pattern and is stored as epoch milliseconds in beginTime.
                            val date = s.parseDate()
                            if (date != null) {
                                oldFormatEventMap["beginTime"] = date.time
                            } else {
                                val message = "calendar start time is malformed"
                                throw IllegalArgumentException(message)
                            }
                        } else {
                            // An empty start makes this let return null, which sends control to
                            // the elvis branch below and throws. An empty start is therefore
                            // rejected like a missing one.
                            null
                        }
                    } ?: run {
                        val message = "calendar start is null"
                        throw IllegalArgumentException(message)
                    }

                    // put endtime
                    it.end?.let { e ->
                        if (e.isNotEmpty()) {
                            // Unlike start, an empty end string is skipped without error, and the
                            // intent then carries no endTime.
                            val date = e.parseDate()
                            if (date != null) {
                                oldFormatEventMap["endTime"] = date.time
                            } else {
                                val message = "calendar end time is malformed"
                                throw IllegalArgumentException(message)
                            }
                        }
                    }

                    // put event location
                    it.eventLocation?.let { l -> oldFormatEventMap["eventLocation"] = l }

                    // put descrption
                    it.description?.let { d -> oldFormatEventMap["description"] = d }

                    // put transparency
                    it.transparency?.let { t ->
                        oldFormatEventMap["availability"] = if (t == "transparent")
                            // Only the exact string transparent marks the event free; any other
                            // value, including unknown ones, marks it busy.
                            CalendarContract.Events.AVAILABILITY_FREE
                        else
                            CalendarContract.Events.AVAILABILITY_BUSY
                    }

                    // put rrule
                    it.recurrence?.let { r ->
                        val rROptions = StringBuilder()

                        // frequency
                        r.frequency?.let { f ->
                            val interval = r.interval.let { d ->
                                if (d <= 0) -1 else d // -1 if not set
                            }
                            // The frequency picks the FREQ part and which BY lists apply. If
                            // frequency is null, this whole block is skipped, including UNTIL.
                            when (f) {
                                "daily" -> {
                                    rROptions.append("FREQ=DAILY;")

                                    if (interval != -1.toShort()) {
                                        rROptions.append("INTERVAL=$interval;")
                                    }
                                }
                                "weekly" -> {
                                    rROptions.append("FREQ=WEEKLY;")

                                    if (interval != -1.toShort()) {
                                        rROptions.append("INTERVAL=$interval;")
                                    }

                                    // Weekly events must list at least one day. Each day goes
                                    // through DayOfWeekFormatter and the days are joined with
                                    // commas.
                                    r.daysInWeek.let { daysInWeek ->
                                        if (daysInWeek.isEmpty()) {
                                            val message = "invalid daysInWeek"
                                            throw IllegalArgumentException(message)
                                        }

                                        if (daysInWeek.isNotEmpty()) {
                                            rROptions.append(
                                                "BYDAY=${daysInWeek.joinToString(
                                                    ",",
                                                    transform = DayOfWeekFormatter(this)
                                                )};"
                                            )
                                        } else {
                                            val message = "must have at least 1 day of the week"
                                            throw IllegalArgumentException(message)
                                        }
                                    }
                                }
                                "monthly" -> {
                                    rROptions.append("FREQ=MONTHLY;")

                                    if (interval != -1.toShort()) {
                                        rROptions.append("INTERVAL=$interval;")
                                    }

                                    // Monthly events must list at least one day. Each day must be
                                    // in -31..31 and not zero, or DayOfMonthFormatter throws from
                                    // inside joinToString. For example, days 1, 15 and -1 give
                                    // BYMONTHDAY=1,15,-1;.
                                    r.daysInMonth.let { daysInMonth ->
                                        if (daysInMonth.isEmpty()) {
                                            val message = "invalid daysInMonth"
                                            throw IllegalArgumentException(message)
                                        }

                                        if (daysInMonth.isNotEmpty()) {
                                            rROptions.append(
                                                "BYMONTHDAY=${daysInMonth.joinToString(
                                                    ",",
                                                    transform = DayOfMonthFormatter(this)
                                                )};"
                                            )
                                        } else {
                                            val message = "must have at least 1 day of the month"
                                            throw IllegalArgumentException(message)
                                        }
                                    }
                                }
                                "yearly" -> {
                                    rROptions.append("FREQ=YEARLY;")

                                    if (interval != -1.toShort()) {
                                        rROptions.append("INTERVAL=$interval;")
                                    }

                                    // For yearly events both lists are optional, and an empty list
                                    // simply adds no part. Each day of the year must be in
                                    // -366..366 and not zero.
                                    r.daysInYear.let { daysInYear ->
                                        if (daysInYear.isNotEmpty()) {
                                            if (daysInYear.isNotEmpty()) {
                                                rROptions.append(
                                                    "BYYEARDAY=${daysInYear.joinToString(
                                                        ",",
                                                        transform = DayOfYearFormatter(this)
                                                    )};"
                                                )
                                            } else {
                                                val message =
                                                    "must have at least 1 day of the year"
                                                throw IllegalArgumentException(message)
                                            }
                                        }
                                    }

                                    // For example, months 3 and 6 give BYMONTH=3,6;, and a month
                                    // above 12 or equal to zero throws.
                                    r.monthsOfYear.let { monthsOfYear ->
                                        if (monthsOfYear.isNotEmpty()) {
                                            if (monthsOfYear.isNotEmpty()) {
                                                rROptions.append(
                                                    "BYMONTH=${monthsOfYear.joinToString(
                                                        ",",
                                                        transform = MonthOfYearFormatter(this)
                                                    )};"
                                                )
                                            } else {
                                                val message =
                                                    "must have at least 1 month of the year"
                                                throw IllegalArgumentException(message)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // Any frequency other than the four handled values, such as
                                    // hourly, rejects the whole event.
                                    throw IllegalArgumentException("unsupported frequency: $f")
                                }
                            }

                            // until
                            r.until?.let { u ->
                                val date: Date = u.parseDate() ?: throw IllegalArgumentException(
                                    "calendar recurrence expiration time is malformed")
                                // The expiry is re-emitted as compact UTC digits in the shape
                                // yyyyMMddTHHmmssZ, whatever zone the input string or the device
                                // used.
                                val until: String? = try {
                                    val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'",
                                        Locale.US)
                                    // The trailing Z in the pattern is only a literal, so the
                                    // formatter's zone must be set to UTC for the digits to match
                                    // it.
                                    format.timeZone = TimeZone.getTimeZone("UTC")
                                    format.format(date)
                                } catch (e: Exception) {
                                    DraraTixLog.e(e.message)
                                    // A formatting failure is logged and then reported below as a
                                    // malformed expiry.
                                    null
                                }

                                if (until != null) {
                                    rROptions.append("UNTIL=$until;")
                                } else {
                                    val message =
                                        "calendar recurrence expiration time is malformed"
                                    throw IllegalArgumentException(message)
                                }
                            }
                        }

                        // The rule is stored whenever recurrence is present; with a null frequency
                        // it is an empty string.
                        oldFormatEventMap["rrule"] = rROptions.toString()
                    }

                    // This return exits parseEvent itself, from inside the let lambda.
                    return oldFormatEventMap
                }
            }
        }
    }

    /**
     * Parse provided JSON then prepopulate a calendar UI with this event. The UI will allow the
     * user to add the event to their calendar.
     * @param context Context.
     * @param eventJson JSON payload with pertinent event data
     * @return true if the calendar UI was opened, else false
     */
    fun insertEvent(context: Context, eventJson: String): Boolean {
        // Any exception other than the two caught by type keeps this default message.
        var errorMessage = "Error creating calendar event."
        try {
            val extrasMap = parseEvent(eventJson)
            // An insert action with the calendar event item type opens the add-event screen, which
            // reads the extras to pre-fill its fields.
            val eventIntent = Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event")

            for (extra in extrasMap.keys) {
                // parseEvent stores Long for times, Int for availability and String for everything
                // else, so these three branches cover every value it puts in the map.
                when (val value = extrasMap[extra]) {
                    is Long -> eventIntent.putExtra(extra, value)
                    is Int -> eventIntent.putExtra(extra, value)
                    else -> eventIntent.putExtra(extra, value as String)
                }
            }
            // Needed so startActivity works when the context is not an Activity.
            eventIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(eventIntent)
            return true
        } catch (ane: ActivityNotFoundException) {
            errorMessage = "Calendar app not installed."
        } catch (iae: IllegalArgumentException) {
            errorMessage = "Invalid params for calendar event."
        } catch (e: Exception) {
            // keep the default error message
        }
        // Every Exception path ends here: nothing is rethrown, the reason is logged at debug
        // level, and the caller only sees false.
        DraraTixLog.d(errorMessage)
        return false
    }

    private companion object {
        /**
         * Order matters because the first pattern that parses wins, and SimpleDateFormat may stop
         * before the end of the text. Longer patterns with milliseconds and an offset come first
         * so a shorter one does not match only a prefix. X takes ISO offsets such as Z or +01:00,
         * Z takes forms such as +0100, and patterns with no zone read the time in the device's
         * default zone.
         */
        val dateFormats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmX",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyyMMdd'T'HH:mm:ss.SSSX",
            "yyyyMMdd'T'HH:mm:ss.SSSZ",
            "yyyyMMdd'T'HH:mm:ssX",
            "yyyyMMdd'T'HH:mm:ssZ",
            "yyyyMMdd'T'HH:mmX",
            "yyyyMMdd'T'HH:mmZ",
            "yyyyMMdd'T'HH:mm:ss.SSS",
            "yyyyMMdd'T'HH:mm:ss",
            "yyyyMMdd'T'HH:mm",
            "yyyy-MM-dd'T'HHmmss.SSSX",
            "yyyy-MM-dd'T'HHmmss.SSSZ",
            "yyyy-MM-dd'T'HHmmssX",
            "yyyy-MM-dd'T'HHmmssZ",
            "yyyy-MM-dd'T'HHmmX",
            "yyyy-MM-dd'T'HHmmZ",
            "yyyy-MM-dd'T'HHmmss.SSS",
            "yyyy-MM-dd'T'HHmmss",
            "yyyy-MM-dd'T'HHmm",
            "yyyyMMdd'T'HHmmss.SSSX",
            "yyyyMMdd'T'HHmmss.SSSZ",
            "yyyyMMdd'T'HHmmssX",
            "yyyyMMdd'T'HHmmssZ",
            "yyyyMMdd'T'HHmmX",
            "yyyyMMdd'T'HHmmZ",
            "yyyyMMdd'T'HHmmss.SSS",
            "yyyyMMdd'T'HHmmss",
            "yyyyMMdd'T'HHmm"
        )

        /**
         * Parses this string with the first of [dateFormats] that matches, or returns null.
         */
        fun String.parseDate(): Date? {
            // A new SimpleDateFormat is built for each try, so no formatter instance is shared
            // between calls or threads.
            for (format in dateFormats) {
                try {
                    return SimpleDateFormat(format, Locale.US).parse(this)
                } catch (e: ParseException) {
                    // try the next format
                }
            }
            // No pattern matched, and every caller in parseEvent turns this null into an
            // IllegalArgumentException.
            return null
        }
    }
}

/*
 * Parses strings into Joda DateTime values using fixed patterns. Each parser returns null for an
 * empty string, and it logs any parse exception and returns null instead of throwing. The
 * formatters are shared top-level instances, which is sound because Joda formatters are immutable.
 * toISODateTime resolves its optional zone through toDateTimeZone. adjustMidnight and
 * toISODateString handle the other direction.
 */
package com.solvodex.client.v2.data.mapper.date_time

import com.solvodex.client.logger.Logger
import com.solvodex.client.logger.logE
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Twenty-four-hour pattern, so "1330" parses as 13:30.
 */
private val openingHoursDTFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HHmm")

/**
 * Seconds are required, so "14:05:30" parses but "14:05" fails and gives null.
 */
private val tourTimeSlotTimeDTFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

/**
 * Accepts a date alone or a date with a time, with or without an offset.
 */
private val isoDTParser: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()

private val timeParser: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")

/**
 * Only the time fields are set; the date fields keep Joda's defaults.
 */
fun String.toOpeningHoursTime(): DateTime? {
    var time: DateTime? = null
    try {
        if (isNotEmpty()) {
            time = openingHoursDTFormatter.parseDateTime(this)
        }
    } catch (throwable: Exception) {
        Logger.logE(throwable = throwable)
    }
    return time
}

fun String.toTourTimeSlotTime(): DateTime? {
    var time: DateTime? = null
    try {
        if (isNotEmpty()) {
            time = tourTimeSlotTimeDTFormatter.parseDateTime(this)
        }
    } catch (throwable: Exception) {
        Logger.logE(throwable = throwable)
    }
    return time
}

fun String.toISODateTime(zoneId: String? = null): DateTime? {
    var time: DateTime? = null
    try {
        if (isNotEmpty()) {
            // A null, empty or unknown zone ID falls through to the plain parser, which uses the
            // string's own offset or the default zone.
            time = zoneId
                ?.toDateTimeZone()
                ?.let { isoDTParser.withZone(it).parseDateTime(this) }
                ?: isoDTParser.parseDateTime(this)
        }
    } catch (throwable: Exception) {
        Logger.logE(throwable = throwable)
    }
    return time
}

/**
 * Only hour and minute are checked, so 00:00:00.000 becomes 23:59:59.999 of the previous day, and
 * 00:00:30 becomes 00:00:29.999.
 */
fun DateTime.adjustMidnight(): DateTime {
    var dateTime = this
    if (dateTime.hourOfDay == 0 && dateTime.minuteOfHour == 0) {
        dateTime = dateTime.minusMillis(1)
    }
    return dateTime
}

fun String.toDateTimeZone(): DateTimeZone? {
    var timeZone: DateTimeZone? = null
    try {
        if (isNotEmpty()) {
            // forID throws for an unrecognised ID, which is logged and returned as null.
            timeZone = DateTimeZone.forID(this)
        }
    } catch (throwable: Exception) {
        Logger.logE(throwable = throwable)
    }
    return timeZone
}

/**
 * Expects two-digit 24-hour fields, as in "09:45".
 */
fun String.toTime(): DateTime? {
    var dateTime: DateTime? = null
    try {
        if (isNotEmpty()) {
            dateTime = timeParser.parseDateTime(this)
        }
    } catch (throwable: Exception) {
        Logger.logE(throwable = throwable)
    }
    return dateTime
}

/**
 * Joda's toString gives a full ISO 8601 date-time with milliseconds and the zone offset.
 */
fun DateTime.toISODateString(): String = toString()

/*
 * Describes a tour's schedule and works out its status from the current clock on each call, so
 * results change over time.
 */
package com.solvodex.client.v2.domain.model

import android.os.Parcelable
import org.joda.time.DateTime

interface Dates : Parcelable {

    val tourId: Long
    val startDatetime: DateTime
    val endDatetime: DateTime
    val positionTrackStartDatetime: DateTime
    val positionTrackEndDatetime: DateTime
    val hasDepartures: Boolean

    fun isActive(): Boolean {
        val now = DateTime.now()
        return (now >= startDatetime && now <= endDatetime)
    }

    fun isUpComing(): Boolean = startDatetime > DateTime.now()

    fun isPast(): Boolean = endDatetime < DateTime.now()

    /**
     * The window runs from startTimeDeltaMinutes before the start to endTimeDeltaMinutes after it,
     * with both ends included: deltas 60 and 15 with a 10:00 start give 09:00 to 10:15.
     */
    fun isCheckInOpened(
        startTimeDeltaMinutes: Int,
        endTimeDeltaMinutes: Int
    ): Boolean {
        val now = DateTime.now()
        val intervalStart = startDatetime.minusMinutes(startTimeDeltaMinutes)
        val intervalEnd = startDatetime.plusMinutes(endTimeDeltaMinutes)
        return (now in intervalStart..intervalEnd)
    }

    /**
     * True within the tracking window, with both ends included.
     */
    val isNeedToMonitorLocation: Boolean get() {
        val now = DateTime.now()
        return positionTrackStartDatetime <= now && now <= positionTrackEndDatetime
    }
}

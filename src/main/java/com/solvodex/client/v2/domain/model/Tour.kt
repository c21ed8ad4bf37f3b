/*
 * Tour holds a tour's days, pre-trip items and tickets, and derives calendar and map facts from
 * them. Each day's date range comes from getDatesRange, which walks the days in order from the
 * tour start and advances by each day's daySpan. isToday and getCurrentDayNumber turn those ranges
 * into Joda intervals that end at the end of their last day. The pre-trip helpers filter and group
 * items by type, while bounds and getTimeSlotByActivityId walk days, then time slots, then
 * activities.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.base.withTimeAtEndOfDay
import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.domain.model.enum_.CurrencyEnum
import com.solvodex.client.v2.domain.model.enum_.LocationSharing
import com.solvodex.client.v2.domain.model.tour.TourTicket
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.Interval

data class Tour(
    val tourId: Long,
    val tourTemplateId: Long,
    val version: Long,
    val name: String,
    val description: String?,
    val tourDates: Dates,
    val displayCurrency: CurrencyEnum,
    val coverImage: Image?,
    val kmlFile: String?,
    val tourDays: List<TourDay>?,
    val tourPreTripItems: List<TourPreTripItem>?,
    val tourTickets: List<TourTicket>?,
    val stub: Boolean,
    val locationSharing: LocationSharing
) {
    val hasPreTripItems get() = !this.tourPreTripItems.isNullOrEmpty()

    val tourDaysSize: Int? get() = this.tourDays?.size

    fun getPreTripItemsByType(type: PreTripItemType) =
        this.tourPreTripItems?.filter {
            it.preTripItem.preTripItemType == type
        } ?: emptyList()

    val preTripItemTypes: List<PreTripItemType>
        get() {
            val unique = mutableMapOf<PreTripItemType, TourPreTripItem>()
            for (item in this.tourPreTripItems ?: listOf()) {
                val preTripItemType = item.preTripItem.preTripItemType
                // For each type this keeps the item with the lowest sequence, and on a tie the one
                // seen first.
                if (unique[preTripItemType] == null || item.sequence < unique[preTripItemType]!!.sequence)
                    unique[preTripItemType] = item
            }
            // Types are ordered by their earliest item, so items (A,3), (B,1), (A,0) give [A, B].
            return unique.values.sortedBy { it.sequence }.map { it.preTripItem.preTripItemType }
        }

    fun getDatesRange(dayIndex: Int): Pair<DateTime, DateTime?> {
        if (this.tourDays.isNullOrEmpty()) return Pair(tourDates.startDatetime, null)

        // Both start one day early, so the first pass sets start to the tour start. With spans 1
        // then 2, day 0 is (S, S) and day 1 is (S+1, S+2). The dayIndex must be below the number
        // of days.
        var start = tourDates.startDatetime.minusDays(1)
        var end = tourDates.startDatetime.minusDays(1)

        (0..dayIndex).forEach {
            val daySpan = this.tourDays!![it].daySpan
            start = end.plusDays(1)
            end = end.plusDays(daySpan)
        }

        // Only day 0 keeps the tour's start time, and later days begin at midnight. A one-day span
        // has start equal to end, so its end is null.
        return Pair(if (dayIndex == 0) start else start.withTimeAtStartOfDay(), if (start == end) null else end)
    }

    fun isToday(currentDayIndex: Int) =
        DateTime.now().let { now ->
            val (start, end) = this@Tour.getDatesRange(currentDayIndex)
            Interval(
                start,
                end?.withTimeAtEndOfDay()
                    ?: start.withTimeAtEndOfDay()
            ).contains(now)
        }

    fun getCurrentDayNumber(today: DateTime): Int =
        if (today > this.tourDates.startDatetime) {
            if (today >= this.tourDates.endDatetime) {
                // At or past the tour end the result is the last day number, or 1 when there are
                // no days.
                this.tourDaysSize ?: 1
            } else {
                val intervals = this.tourDays?.let { days ->
                    days.indices.map { getDatesRange(it) }.map {
                        it.second?.let { end ->
                            Interval(it.first, end.withTimeAtEndOfDay())
                        } ?: Interval(it.first, it.first.withTimeAtEndOfDay())
                    }
                }

                (intervals?.indexOfFirst { it.contains(today) } ?: -1).let { index ->
                    if (index + 1 == 0)
                        1
                    else if (index + 1 > (this.tourDaysSize ?: 1))
                        this.tourDaysSize ?: 1
                    else
                        index + 1
                }
            }
        } else 1

    fun getClosestDayWithActivities(currentDayIndex: Int) =
        this.tourDays?.withIndex()?.filter {
            it.value.activitiesWithCoordinatesCount > 0
        }?.reversed()?.minByOrNull { abs(it.index - currentDayIndex) }?.index ?: 0

    val bounds: List<Coordinates>?
        get() {
            val localTourDays = this.tourDays ?: return null
            val coordinates = mutableListOf<Coordinates>()
            localTourDays.forEach { day ->
                day.tourTimeSlots?.forEach { slot ->
                    slot.activities?.forEach { activity ->
                        activity.coordinates?.let {
                            coordinates.add(it)
                        }
                    }
                }
            }

            // The result is null when no activity has coordinates, not only when there are no
            // days.
            return coordinates.ifEmpty { null }
        }

    fun getTimeSlotByActivityId(dayId: Long, activityId: Any): IndexedSlot? {
        var current: TourTimeSlot? = null
        var slotIndex: Int? = null
        var dayIndex: Int? = null
        this.tourDays?.withIndex()?.forEach { indexedDay ->
            if (indexedDay.value.tourDayId == dayId) {
                indexedDay.value.tourTimeSlots?.withIndex()?.forEach { indexedSlot ->
                    if (
                        indexedSlot.value.activities?.find {
                            // An activityId that is not a Long never matches.
                            activityId is Long && it.tourActivityId == activityId
                        } != null
                    ) {
                        // Iteration does not stop, so the last matching slot in the day wins.
                        current = indexedSlot.value
                        slotIndex = indexedSlot.index
                        dayIndex = indexedDay.index
                    }
                }
            }
        }
        // dayIndex and slotIndex are set together with current, so the !! calls cannot fail here.
        return current?.let {
            IndexedSlot(
                dayIndex = dayIndex!!,
                slotIndex = slotIndex!!,
                slot = current!!
            )
        }
    }
}

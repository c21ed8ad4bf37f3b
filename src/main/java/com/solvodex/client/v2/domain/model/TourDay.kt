package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.ShowType

data class TourDay(
    val tourDayId: Long,
    val daySpan: Int,
    val sequence: Int,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val footer: String?,
    val image: Image?,
    val type: ShowType?,
    val kmlFile: String?,
    val tourTimeSlots: List<TourTimeSlot>?
) {
    /**
     * Null slots or null activity lists count as zero; for example, slots with 2, null and 3
     * activities give 5.
     */
    val activitiesWithCoordinatesCount: Int
        get() = tourTimeSlots?.sumOf { it.activitiesWithCoordinates?.size ?: 0 } ?: 0

    /**
     * Position of the slot among the slots that show activities on the map; -1 when it shows none.
     */
    fun getSlotDisplayIndex(slot: TourTimeSlot): Int =
        tourTimeSlots.orEmpty().filter { it.hasActivitiesWithCoordinates }.indexOf(slot)
}

/*
 * Room query result loading an itinerary day with its time slots.
 */
package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity

/**
 * The time slots are the rows whose itineraryDayId equals this day's id.
 */
data class ItineraryDayRelation(

    @Embedded
    val itineraryDay: ItineraryDayEntity,

    @Relation(parentColumn = "id", entityColumn = "itineraryDayId")
    val itineraryTimeSlots: List<ItineraryTimeSlotEntity>?
)

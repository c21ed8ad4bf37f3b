package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_day_and_itinerary_time_slot_join", primaryKeys = ["itinerary_day_id", "itinerary_time_slot_id"])
data class ItineraryDayAndItineraryTimeSlotJoin(
    @ColumnInfo(name = "itinerary_day_id")
    val itineraryDayId: Long,
    @ColumnInfo(name = "itinerary_time_slot_id")
    val itineraryTimeSlotId: Long
)

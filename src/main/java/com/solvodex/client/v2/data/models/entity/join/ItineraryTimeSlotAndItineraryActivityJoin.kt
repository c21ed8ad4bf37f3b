package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_time_slot_and_itinerary_activity_join", primaryKeys = ["itinerary_time_slot_id", "itinerary_activity_id"])
data class ItineraryTimeSlotAndItineraryActivityJoin(
    @ColumnInfo(name = "itinerary_time_slot_id")
    val itineraryTimeSlotId: Long,
    @ColumnInfo(name = "itinerary_activity_id")
    val itineraryActivityId: Long
)

package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_and_itinerary_day_join", primaryKeys = ["itinerary_id", "itinerary_day_id"])
data class ItineraryAndItineraryDayJoin(
    @ColumnInfo(name = "itinerary_id")
    val itineraryId: Long,
    @ColumnInfo(name = "itinerary_day_id")
    val itineraryDayId: Long
)

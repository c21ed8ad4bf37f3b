package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_and_itinerary_pre_trip_item_join", primaryKeys = ["itinerary_id", "itinerary_pre_trip_item_id"])
data class ItineraryAndItineraryPreTripItemJoin(
    @ColumnInfo(name = "itinerary_id")
    val itineraryId: Long,
    @ColumnInfo(name = "itinerary_pre_trip_item_id")
    val itineraryPreTripItemId: Long
)

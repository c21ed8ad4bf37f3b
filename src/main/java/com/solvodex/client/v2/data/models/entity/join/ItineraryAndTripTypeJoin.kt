package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_and_trip_type_join", primaryKeys = ["itinerary_id", "trip_type_id"])
data class ItineraryAndTripTypeJoin(
    @ColumnInfo(name = "itinerary_id")
    val itineraryId: Long,
    @ColumnInfo(name = "trip_type_id")
    val tripTypeId: Long
)

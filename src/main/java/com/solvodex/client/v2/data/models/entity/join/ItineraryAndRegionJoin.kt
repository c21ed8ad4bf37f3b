package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_and_region_join", primaryKeys = ["itinerary_id", "region_id"])
data class ItineraryAndRegionJoin(
    @ColumnInfo(name = "itinerary_id")
    val itineraryId: Long,
    @ColumnInfo(name = "region_id")
    val regionId: Long
)

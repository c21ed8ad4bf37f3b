package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "itinerary_and_itinerary_image_join", primaryKeys = ["itinerary_id", "itinerary_image_id"])
data class ItineraryAndImageWrapperJoin(
    @ColumnInfo(name = "itinerary_id")
    val itineraryId: Long,
    @ColumnInfo(name = "itinerary_image_id")
    val itineraryImageId: Long
)

/*
 * Room row for one itinerary time slot, holding its time, optional title, subtitle, description,
 * footer and embedded image, plus timeline and transport details and ordering.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "itineraryTimeSlots")
data class ItineraryTimeSlotEntity(
    @PrimaryKey(autoGenerate = true)
    val itineraryTimeSlotId: Long,

    val type: Int,

    val time: String,

    val title: String?,

    val subtitle: String?,

    val description: String?,

    val footer: String?,

    @Embedded
    val imageEmbedded: ImageEmbedded?,

    val timelineType: Int?,

    val nextTransport: Int?,

    val transportText: String?,

    val orderBy: Int?,
)

package com.solvodex.client.v2.data.models.entity.join

import androidx.room.Entity

// many to many relation table
@Entity(primaryKeys = ["tourDayId", "tourTimeSlotId"])
data class TourDayAndTourTimeSlotJoin(
    val tourDayId: Long,
    val tourTimeSlotId: Long
)

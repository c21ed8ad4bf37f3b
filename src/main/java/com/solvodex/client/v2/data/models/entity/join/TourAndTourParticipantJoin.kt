package com.solvodex.client.v2.data.models.entity.join

import androidx.room.Entity

// many to many relation table
@Entity(primaryKeys = ["tourId", "tourParticipantId"])
data class TourAndTourParticipantJoin(
    val tourId: Long,
    val tourParticipantId: Long
)

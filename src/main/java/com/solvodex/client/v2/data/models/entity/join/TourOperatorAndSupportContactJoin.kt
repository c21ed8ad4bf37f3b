package com.solvodex.client.v2.data.models.entity.join

import androidx.room.Entity

// many to many relation table
@Entity(primaryKeys = ["tourOperatorId", "supportContactId"])
data class TourOperatorAndSupportContactJoin(
    val tourOperatorId: Long,
    val supportContactId: Long
)

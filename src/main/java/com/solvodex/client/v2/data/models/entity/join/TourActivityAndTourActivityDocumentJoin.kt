package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "tour_activity_and_tour_activity_document_join", primaryKeys = ["tour_activity_id", "tour_activity_document_id"])
data class TourActivityAndTourActivityDocumentJoin(
    @ColumnInfo(name = "tour_activity_id")
    val tourActivityId: Long,
    @ColumnInfo(name = "tour_activity_document_id")
    val tourActivityDocumentId: Long
)

package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "activity_and_activity_document_join", primaryKeys = ["activity_id", "activity_document_id"])
data class ActivityAndActivityDocumentJoin(
    @ColumnInfo(name = "activity_id")
    val activityId: Long,
    @ColumnInfo(name = "activity_document_id")
    val activityDocumentId: Long
)

package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "activity_and_activity_image_join", primaryKeys = ["activity_id", "activity_image_id"])
data class ActivityAndActivityImageJoin(
    @ColumnInfo(name = "activity_id")
    val activityId: Long,
    @ColumnInfo(name = "activity_image_id")
    val activityImageId: Long
)

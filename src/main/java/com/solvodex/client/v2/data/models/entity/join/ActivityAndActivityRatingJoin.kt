package com.solvodex.client.v2.data.models.entity.join

import androidx.room.ColumnInfo
import androidx.room.Entity

// many to many relation table
@Entity(tableName = "activity_and_activity_rating_join", primaryKeys = ["activity_id", "activity_rating_id"])
data class ActivityAndActivityRatingJoin(
    @ColumnInfo(name = "activity_id")
    val activityId: Long,
    @ColumnInfo(name = "activity_rating_id")
    val activityRatingId: Long
)

/*
 * Room row for timelineType, keyed by an id the caller supplies, with a version and display flags
 * for time, label and icon.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "timelineType", indices = [Index(value = ["timelineTypeId"], unique = true)])
data class TimelineTypeEntity(
    @PrimaryKey
    val timelineTypeId: Long,
    val version: Long,
    val name: String?,
    val iconEmbedded: ImageEmbedded?,
    val showTime: Boolean,
    val showLabel: Boolean,
    val showIcon: Boolean,
)

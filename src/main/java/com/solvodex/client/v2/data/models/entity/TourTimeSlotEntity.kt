/*
 * Defines the Room table TourTimeSlot, one row per tourTimeSlotId, holding a slot's time, its
 * texts, its transport settings and an optional card image whose fields are stored as columns of
 * this same table.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

/**
 * With a single-column primary key, inserting a second row with an existing tourTimeSlotId
 * conflicts, and the DAO's conflict strategy decides what happens.
 */
@Entity(
    tableName = "TourTimeSlot",
    primaryKeys = ["tourTimeSlotId"]
)
/**
 * Image columns take the cardImage_ prefix, and Room reads imageEmbedded back as null only when
 * all of those columns are null.
 */
data class TourTimeSlotEntity(
    @ColumnInfo(name = "tourTimeSlotId") val tourTimeSlotId: Long,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "time") val time: String,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "transportPerActivity") val transportPerActivity: Boolean?,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "footer") val footer: String?,
    @Embedded(prefix = "cardImage_") val imageEmbedded: ImageEmbedded?,

    @Deprecated("Use timeline_display")
    @ColumnInfo(name = "timelineTypeId") val timelineTypeId: Long?,

    @ColumnInfo(name = "timelineDisplay") val timelineDisplay: Int?,
    @ColumnInfo(name = "nextTransportTypeId") val nextTransportTypeId: Long?,
    @ColumnInfo(name = "transportText") val transportText: String?,
    @ColumnInfo(name = "orderBy") val orderBy: Int?,
    @ColumnInfo(name = "showTransport") val showTransport: Boolean?,
    @ColumnInfo(name = "timelineText") val timelineText: String?,
)

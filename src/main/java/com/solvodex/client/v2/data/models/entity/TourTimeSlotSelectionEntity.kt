/*
 * Records which tourActivityId is chosen for a time slot within a tour; the composite key allows
 * one selection per pair of tourId and timeSlotId.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "TourTimeSlotSelection",
    primaryKeys = [
        "tourId",
        "timeSlotId"
    ]
)
data class TourTimeSlotSelectionEntity(
    @ColumnInfo(name = "tourId") val tourId: Long,
    @ColumnInfo(name = "timeSlotId") val timeSlotId: Long,
    @ColumnInfo(name = "tourActivityId") val tourActivityId: Long,
)

/*
 * Room join row linking one time slot to one activity; each pair is unique.
 */
package com.solvodex.client.v2.data.models.entity.join

import androidx.room.Entity

@Entity(primaryKeys = ["tourTimeSlotId", "tourActivityId"])
// many to many relation table
data class TourTimeSlotAndTourActivityJoin(
    val tourTimeSlotId: Long,
    val tourActivityId: Long
)

package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity

/**
 * A tour time slot with its timeline type, next transport type and activities (through
 * tour_time_slot_and_tour_activity_join); the types are null when their ids match no row.
 */
data class TourTimeSlotRelation(
    @Embedded
    val tourTimeSlot: TourTimeSlotEntity,
    val timelineType: TimelineTypeEntity?,
    val transportType: TransportTypeEntity?,
    val tourActivityRelations: List<TourActivityRelation>?
)

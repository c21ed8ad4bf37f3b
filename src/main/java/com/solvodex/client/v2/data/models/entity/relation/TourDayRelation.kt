package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import com.solvodex.client.v2.data.models.entity.TourDayEntity

/**
 * A tour day with its time slots (through tour_day_and_tour_time_slot_join).
 */
data class TourDayRelation(
    @Embedded
    val tourDay: TourDayEntity,
    val tourTimeSlotRelations: List<TourTimeSlotRelation>?
)

/*
 * A tour time slot together with its day and slot positions.
 */
package com.solvodex.client.v2.domain.model

data class IndexedSlot(
    val dayIndex: Int,
    val slotIndex: Int,
    val slot: TourTimeSlot
)

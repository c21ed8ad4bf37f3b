/*
 * Value for one pre-trip checklist item on a tour, with its sequence, required flag and checked
 * state.
 */
package com.solvodex.client.v2.data.models.entity

data class TourPreTripItemEntity(
    val tourPreTripItemId: Long,
    val preTripItemId: Long,
    val sequence: Int,
    val isRequired: Boolean,
    val isChecked: Boolean
)

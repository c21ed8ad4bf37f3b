/*
 * Pairs a pre-trip item with its tour-specific sequence, required flag and checked state.
 */
package com.solvodex.client.v2.domain.model

data class TourPreTripItem(
    val tourPreTripItemId: Long,
    val preTripItem: PreTripItem,
    val sequence: Int,
    val isRequired: Boolean,
    val isChecked: Boolean,
)

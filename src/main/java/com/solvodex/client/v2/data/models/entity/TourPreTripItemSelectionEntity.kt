/*
 * Immutable pairing of a tour and one of its pre-trip items with a checked flag.
 */
package com.solvodex.client.v2.data.models.entity

data class TourPreTripItemSelectionEntity(
    val tourId: Long,
    val tourPreTripItemId: Long,
    val checked: Boolean
)

package com.solvodex.client.v2.data.models.entity.tour

/**
 * Pairs a tour item with a pre-trip item by id, and is used as the junction table linking the two
 * in TourItemSimpleRelation.
 */
data class TourItemAndTourPreTripItemJoin(
    val tourItemId: Long,
    val tourPreTripItemId: Long,
)

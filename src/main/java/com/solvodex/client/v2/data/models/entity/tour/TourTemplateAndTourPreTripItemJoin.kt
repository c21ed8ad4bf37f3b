package com.solvodex.client.v2.data.models.entity.tour

/**
 * Links a tour template to a pre-trip item by their ids; the class holds no other column.
 */
data class TourTemplateAndTourPreTripItemJoin(
    val tourTemplateId: Long,
    val tourPreTripItemId: Long,
)

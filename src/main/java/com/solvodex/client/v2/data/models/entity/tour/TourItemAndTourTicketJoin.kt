package com.solvodex.client.v2.data.models.entity.tour

/**
 * Pairs a tour item with a ticket by id; both ids are plain Longs with no foreign-key rule
 * declared here.
 */
data class TourItemAndTourTicketJoin(
    val tourItemId: Long,
    val tourTicketId: Long,
)

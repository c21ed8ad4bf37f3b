package com.solvodex.client.v2.data.models.entity.tour

/**
 * Links a tour template to a tour day by their ids; the class holds no other column.
 */
data class TourTemplateAndTourDayJoin(
    val tourTemplateId: Long,
    val tourDayId: Long,
)

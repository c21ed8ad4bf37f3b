package com.solvodex.client.v2.data.models.entity.relation

import androidx.room.Embedded
import com.solvodex.client.v2.data.models.entity.SupportContactEntity
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity

/**
 * A tour operator with its support contacts (through tour_operator_and_support_contact_join).
 */
data class TourOperatorRelation(
    @Embedded
    val tourOperator: TourOperatorEntity,
    val supportContacts: List<SupportContactEntity>?
)

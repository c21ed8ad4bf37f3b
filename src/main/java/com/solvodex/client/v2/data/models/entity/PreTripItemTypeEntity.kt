/*
 * Row model for an item type, keyed by preTripItemTypeId, with an integer renderingType.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.PrimaryKey

data class PreTripItemTypeEntity(
    @PrimaryKey
    val preTripItemTypeId: Long,
    val version: Long,
    val name: String,
    val renderingType: Int
)

/*
 * Row model for a region with a name, a card arrangement string and an integer sequence.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.PrimaryKey

data class RegionEntity(
    @PrimaryKey
    val regionId: Long,
    val version: Long,
    val name: String,
    val cardArrangement: String,
    val sequence: Int
)

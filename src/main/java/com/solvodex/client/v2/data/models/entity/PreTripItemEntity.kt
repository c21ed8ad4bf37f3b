/*
 * Row model for an item that links to its type through preTripItemTypeId; its text and link may
 * both be null.
 */
package com.solvodex.client.v2.data.models.entity

import androidx.room.PrimaryKey

data class PreTripItemEntity(
    @PrimaryKey
    val preTripItemId: Long,
    val version: Long,
    val name: String,
    val preTripItemTypeId: Long,
    val text: String?,
    val link: String?,
    val isDeepLink: Boolean
)

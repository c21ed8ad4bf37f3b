/*
 * Pairs an id, a version and a name with a RenderingType value for PreTripItem entries.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.RenderingType

data class PreTripItemType(
    val preTripItemTypeId: Long,
    val version: Long,
    val name: String,
    val renderingType: RenderingType,
)

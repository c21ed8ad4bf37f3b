/*
 * Maps pre-trip items and their types between network, stored and domain forms. Types are stored
 * on their own. An item is stored as a relation that pairs its row with a type entity the caller
 * supplies, and reading it back converts that paired type too. So the type has to be resolved
 * before toRelation is called.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toRenderingType
import com.solvodex.client.v2.data.models.dto.PreTripItemDto
import com.solvodex.client.v2.data.models.dto.PreTripItemTypeDto
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity
import com.solvodex.client.v2.data.models.entity.relation.PreTripItemRelation
import com.solvodex.client.v2.domain.model.PreTripItem
import com.solvodex.client.v2.domain.model.PreTripItemType

fun PreTripItemTypeDto.toEntity(version: Long) = PreTripItemTypeEntity(
    preTripItemTypeId = id,
    version = version,
    name = name,
    renderingType = renderingType
)

/**
 * The row keeps the network record's type id alongside the supplied type, and the two are not
 * compared here.
 */
fun PreTripItemDto.toRelation(version: Long, type: PreTripItemTypeEntity) = PreTripItemRelation(
    preTripItem = PreTripItemEntity(
        preTripItemId = id,
        version = version,
        name = name,
        preTripItemTypeId = preTripItemTypeId,
        text = text,
        link = link,
        isDeepLink = isDeepLink
    ),
    preTripItemType = type
)

fun PreTripItemTypeEntity.toDomain() = PreTripItemType(
    preTripItemTypeId = preTripItemTypeId,
    version = version,
    name = name,
    renderingType = renderingType.toRenderingType()
)

fun PreTripItemRelation.toDomain() = PreTripItem(
    preTripItemId = preTripItem.preTripItemId,
    version = preTripItem.version,
    name = preTripItem.name,
    preTripItemType = preTripItemType.toDomain(),
    text = preTripItem.text,
    link = preTripItem.link,
    isDeepLink = preTripItem.isDeepLink
)

/*
 * Maps transport types from DTO to stored entity, and from entity to domain model. The raw source
 * code is kept in the entity and only converted with toSource for the domain model, so a null
 * source stays null.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toSource
import com.solvodex.client.v2.data.models.dto.TransportTypeDto
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.domain.model.TransportType

/**
 * version is not part of the DTO. The caller supplies it, and it is carried unchanged through to
 * the domain model.
 */
fun TransportTypeDto.toEntity(version: Long) = TransportTypeEntity(
    transportTypeId = this.id,
    version = version,
    name = this.name,
    iconEmbedded = this.icon?.toEntity(),
    source = this.source
)

fun TransportTypeEntity.toDomain() = TransportType(
    transportTypeId = this.transportTypeId,
    version = this.version,
    name = this.name,
    icon = this.iconEmbedded?.toDomain(),
    source = this.source?.toSource()
)

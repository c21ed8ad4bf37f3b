/*
 * Maps trip types from DTO to stored entity, and from entity to domain model. The image goes
 * through its own entity and domain mappers, and a missing image stays null.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.TripTypeDto
import com.solvodex.client.v2.data.models.entity.TripTypeEntity
import com.solvodex.client.v2.domain.model.TripType

/**
 * The caller supplies version, since the DTO has none. sequence is copied as is and nothing here
 * sorts by it.
 */
fun TripTypeDto.toEntity(version: Long) = TripTypeEntity(
    tripTypeId = this.id,
    version = version,
    name = this.name,
    imageEmbedded = this.image?.toEntity(),
    description = this.description,
    sequence = this.sequence
)

fun TripTypeEntity.toDomain() = TripType(
    tripTypeId = this.tripTypeId,
    version = this.version,
    name = this.name,
    image = this.imageEmbedded?.toDomain(),
    description = this.description,
    sequence = this.sequence
)

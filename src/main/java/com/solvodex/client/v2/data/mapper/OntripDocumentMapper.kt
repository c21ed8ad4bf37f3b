/*
 * Maps on-trip documents from DTO to entity, stamping each with the caller's version. It then maps
 * them from entity to domain model, where missing values get defaults.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toOntripDocumentType
import com.solvodex.client.v2.data.models.dto.OntripDocumentDto
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity
import com.solvodex.client.v2.domain.model.OntripDocument

/**
 * A null deepLink is stored as false, and is360Degree and degreeOffset are saved under the
 * panorama field names.
 */
fun OntripDocumentDto.toEntity(version: Long): OntripDocumentEntity {
    return OntripDocumentEntity(
        ontripDocumentId = id,
        version = version,
        name = name,
        link = link,
        type = type,
        deepLink = deepLink ?: false,
        contentType = contentType,
        isPanorama = is360Degree,
        panoramaOffset = degreeOffset,
    )
}

/**
 * Nulls become domain defaults: an empty contentType, false for isPanorama and 0f for the offset.
 * A stored offset of 15 becomes 15.0f, while a null type stays null.
 */
fun OntripDocumentEntity.toDomain(): OntripDocument {
    return OntripDocument(
        ontripDocumentId = ontripDocumentId,
        name = name,
        link = link,
        type = type?.toOntripDocumentType(),
        deepLink = deepLink,
        contentType = contentType ?: "",
        isPanorama = isPanorama ?: false,
        panoramaOffset = panoramaOffset?.toFloat() ?: 0f,
    )
}

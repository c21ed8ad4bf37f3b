/*
 * Converts tour-activity documents from the network DTO into the stored entity, and from that
 * entity into a domain ActivityDocument that wraps an OntripDocument. Defaults for missing values
 * are applied at two stages: some when storing, the rest when building the domain object.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toOntripDocumentType
import com.solvodex.client.v2.data.models.dto.OntripDocumentDto
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity
import com.solvodex.client.v2.domain.model.ActivityDocument
import com.solvodex.client.v2.domain.model.OntripDocument

/**
 * A null deepLink is stored as false and a null sequence as 0, so these two fields are filled
 * before they reach storage.
 */
fun OntripDocumentDto.toTourActivityDocumentEntity() = TourActivityDocumentEntity(
    documentId = this.id,
    name = this.name,
    link = this.link,
    type = this.type,
    deepLink = this.deepLink ?: false,
    sequence = this.sequence ?: 0,
    contentType = this.contentType,
    isPanorama = this.is360Degree,
    panoramaOffset = this.degreeOffset
)

/**
 * The entity's documentId becomes both the ActivityDocument id and the OntripDocument id. A null
 * contentType becomes an empty string, isPanorama false and panoramaOffset 0f, while a null type
 * stays null.
 */
fun TourActivityDocumentEntity.toActivityDocument(): ActivityDocument {
    val document = this
    return ActivityDocument(
        activityDocumentId = document.documentId,
        sequence = document.sequence,
        ontripDocument = OntripDocument(
            ontripDocumentId = document.documentId,
            name = document.name,
            link = document.link,
            type = document.type?.toOntripDocumentType(),
            deepLink = document.deepLink,
            contentType = document.contentType ?: "",
            isPanorama = document.isPanorama ?: false,
            panoramaOffset = document.panoramaOffset?.toFloat() ?: 0f
        )
    )
}

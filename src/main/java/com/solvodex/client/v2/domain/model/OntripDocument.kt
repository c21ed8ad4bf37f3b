/*
 * Holds one document's id, display name, link, optional type, content type, deep-link flag and
 * panorama settings.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.OntripDocumentType

data class OntripDocument(
    val ontripDocumentId: Long,
    val name: String,
    val link: String,
    val type: OntripDocumentType?,
    val deepLink: Boolean,
    val contentType: String,
    val isPanorama: Boolean,
    val panoramaOffset: Float,
)

/*
 * Holds a template's id, version, preview flag and optional url.
 */
package com.solvodex.client.v2.domain.model.tour

data class TourTemplateMeta(
    val id: Long,
    val version: Long,
    val preview: Boolean,
    val url: String?,
)

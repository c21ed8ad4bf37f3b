/*
 * Turns stored template meta rows into domain TourTemplateMeta: plain meta gets preview false and
 * no URL, while preview meta gets preview true and its stored URL.
 */
package com.solvodex.client.v2.data.mapper.tour

import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity
import com.solvodex.client.v2.domain.model.tour.TourTemplateMeta

fun TourTemplateMetaEntity.toDomain() = TourTemplateMeta(
    id = tourTemplateId,
    version = version,
    preview = false,
    url = null,
)

fun TourTemplatePreviewMetaEntity.toDomain() = TourTemplateMeta(
    id = tourTemplateId,
    version = version,
    preview = true,
    url = url,
)

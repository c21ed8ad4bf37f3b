/*
 * Holds a tour day's fields as a plain data class, with an optional embedded image and KML file.
 */
package com.solvodex.client.v2.data.models.entity

data class TourDayEntity(
    val tourDayId: Long,
    val daySpan: Int,
    val sequence: Int,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val footer: String?,
    val imageEmbedded: ImageEmbedded?,
    val type: Int?,
    val kmlFile: String?
)

/*
 * Holds one image with its sequence; caption and videoUrl may be null.
 */
package com.solvodex.client.v2.data.models.entity

data class ItineraryImageEntity(
    val itineraryImageId: Long,
    val imageEmbedded: ImageEmbedded,
    val sequence: Int,
    val caption: String?,
    val videoUrl: String?
)

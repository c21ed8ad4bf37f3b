/*
 * Holds one activity image with its sequence number, an optional caption and an optional video
 * URL.
 */
package com.solvodex.client.v2.data.models.entity

data class ActivityImageEntity(
    val activityImageId: Long,

    val imageEmbedded: ImageEmbedded,
    val sequence: Int,
    val caption: String?,
    val videoUrl: String?
)

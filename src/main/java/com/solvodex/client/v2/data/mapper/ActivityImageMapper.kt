package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.ActivityImageDto
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity
import com.solvodex.client.v2.domain.model.GalleryImage

/**
 * Callers drop entries without an image before mapping, so the image is present here.
 */
fun ActivityImageDto.toEntity() = ActivityImageEntity(
    activityImageId = id,
    imageEmbedded = image!!.toEntity(),
    sequence = sequence,
    caption = caption,
    videoUrl = videoUrl
)

/**
 * Activity images map to the same GalleryImage.ImageWrapper as itinerary images, so both galleries
 * use one item type.
 */
fun ActivityImageEntity.toDomain() = GalleryImage.ImageWrapper(
    id = activityImageId,
    sequence = sequence,
    caption = caption,
    image = imageEmbedded.toDomain(),
    videoUrl = videoUrl
)

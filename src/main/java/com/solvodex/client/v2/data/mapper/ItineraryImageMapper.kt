/*
 * Turns an itinerary image from its network form into a stored row, then that row into the same
 * gallery entry type that activity images map to.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.ItineraryImageDto
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity
import com.solvodex.client.v2.domain.model.GalleryImage

/**
 * An image entry without an image gives null, so it is not stored.
 */
fun ItineraryImageDto.toEntity(): ItineraryImageEntity? = image?.let {
    // The nested image is converted by its own toEntity and embedded in the row.
    ItineraryImageEntity(
        itineraryImageId = id,
        imageEmbedded = it.toEntity(),
        sequence = sequence,
        caption = caption,
        videoUrl = videoUrl
    )
}

fun ItineraryImageEntity.toDomain() = GalleryImage.ImageWrapper(
    id = itineraryImageId,
    sequence = sequence,
    caption = caption,
    image = imageEmbedded.toDomain(),
    videoUrl = videoUrl
)

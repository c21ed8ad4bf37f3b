/*
 * Copies an image's prefix and suffix, unchanged, between its network, embedded database and
 * domain forms.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.ImageDto
import com.solvodex.client.v2.data.models.entity.ImageEmbedded
import com.solvodex.client.v2.domain.model.Image

fun ImageDto.toEntity() = ImageEmbedded(
    prefix = prefix,
    suffix = suffix
)
fun ImageDto.toDomain() = Image(prefix = prefix, suffix = suffix)

fun ImageEmbedded.toDomain() = Image(prefix = prefix, suffix = suffix)
fun Image.toEntity() = ImageEmbedded(prefix = prefix, suffix = suffix)
fun Image.toDto() = ImageDto(prefix = prefix, suffix = suffix)

/*
 * Copies check-in tag categories field by field between the network DTO and the domain model. Each
 * direction also converts the nested category header and every tag, so the caller gets a fully
 * converted tree from one call.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.network.model.CheckInTagCategoryDto
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagCategory

/**
 * The tags list is mapped element by element, so order is kept and an empty list stays empty.
 */
fun CheckInTagCategoryDto.toDomain(): CheckInTagCategory =
    CheckInTagCategory(
        category = category.toDomain(),
        checkIn = checkIn,
        boarding = boarding,
        minTags = minTags,
        maxTags = maxTags,
        sequence = sequence,
        tags = tags.map { it.toDomain() },
    )

fun CheckInTagCategoryDto.Category.toDomain(): CheckInTagCategory.Category =
    CheckInTagCategory.Category(
        id = id,
        code = code,
        name = name,
    )

fun CheckInTagCategoryDto.Tag.toDomain(): CheckInTagCategory.Tag =
    CheckInTagCategory.Tag(
        id = id,
        name = name,
    )

/**
 * This is the reverse of the DTO-to-domain mapping above, so a field added to one side must also
 * be added to the other.
 */
fun CheckInTagCategory.toDto(): CheckInTagCategoryDto =
    CheckInTagCategoryDto(
        category = category.toDto(),
        checkIn = checkIn,
        boarding = boarding,
        minTags = minTags,
        maxTags = maxTags,
        sequence = sequence,
        tags = tags.map { it.toDto() },
    )

fun CheckInTagCategory.Category.toDto(): CheckInTagCategoryDto.Category =
    CheckInTagCategoryDto.Category(
        id = id,
        code = code,
        name = name,
    )

fun CheckInTagCategory.Tag.toDto(): CheckInTagCategoryDto.Tag =
    CheckInTagCategoryDto.Tag(
        id = id,
        name = name,
    )

/*
 * Maps the tour's tag-and-category state among three forms: the network DTO, the domain sealed
 * type, and a database entity that stores the DTO as JSON. Going from domain to entity first calls
 * toDto and then serialises it. Going from entity to domain reverses this, parsing the JSON into a
 * DTO and then mapping it to domain. Both JSON steps use the same reflected type token.
 */
package com.solvodex.client.features.feature_check_in.data.repository

import com.solvodex.client.features.feature_check_in.data.database.model.CheckInTagsAndCategoriesEntity
import com.solvodex.client.features.feature_check_in.data.network.model.CheckInTagsAndCategoriesDto
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories.Closed
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories.Open
import com.solvodex.client.features.feature_check_in.domain.model.CheckInTagsAndCategories.Updating
import com.solvodex.client.v2.data.json.JsonConverter
import com.google.common.reflect.TypeToken

/**
 * This is built once when the file loads and is reused, so serialising and parsing always refer to
 * the same DTO type.
 */
private val checkInTagsAndCategoriesDtoType = object : TypeToken<CheckInTagsAndCategoriesDto>() {}.type

/**
 * Only "open" reads data, which must then be non-null or the !! throws. Any unrecognised status is
 * treated as Closed.
 */
fun CheckInTagsAndCategoriesDto.toDomain(): CheckInTagsAndCategories =
    when (status) {
        "updating" -> Updating
        "open" -> Open(
            id = data!!.id,
            name = data!!.name,
            departure = data!!.departure,
            tagCategories = data!!.tagCategories.map { it.toDomain() },
        )

        "closed" -> Closed
        else -> Closed
    }

fun CheckInTagsAndCategories.toDto(): CheckInTagsAndCategoriesDto =
    when (this) {
        is Updating -> CheckInTagsAndCategoriesDto(
            status = "updating",
            data = null,
        )

        is Open -> CheckInTagsAndCategoriesDto(
            status = "open",
            data = CheckInTagsAndCategoriesDto.Data(
                id = id,
                name = name,
                departure = departure,
                tagCategories = tagCategories.map { it.toDto() },
            )
        )

        is Closed -> CheckInTagsAndCategoriesDto(
            status = "closed",
            data = null,
        )
    }

fun CheckInTagsAndCategories.toEntity(
    tourId: Long,
    jsonConverter: JsonConverter
): CheckInTagsAndCategoriesEntity? {
    val dto = toDto()
    // If the converter returns null JSON, this returns no entity at all rather than a row with
    // empty data.
    return jsonConverter.toJson(dto, checkInTagsAndCategoriesDtoType)?.let {
        CheckInTagsAndCategoriesEntity(tourId, it)
    }
}

fun CheckInTagsAndCategoriesEntity.toDomain(jsonConverter: JsonConverter): CheckInTagsAndCategories? {
    // If parsing gives null, the function returns null instead of a domain value.
    val dto = jsonConverter.fromJson(data, checkInTagsAndCategoriesDtoType) as CheckInTagsAndCategoriesDto?
    return dto?.toDomain()
}

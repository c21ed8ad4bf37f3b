/*
 * Converts settings, along with a nested image block and its allowed-size block, among three
 * forms: DTO to entity for storage, entity back to DTO, and entity to domain model. Each top-level
 * function calls the nested level's function of the same direction, so all three levels move
 * together. Only images is optional: a null images stays null, while allowed is mapped without a
 * null check.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.models.dto.SettingsAllowedImageDto
import com.solvodex.client.v2.data.models.dto.SettingsDto
import com.solvodex.client.v2.data.models.dto.SettingsImageDto
import com.solvodex.client.v2.data.models.entity.SettingsAllowedImageEmbedded
import com.solvodex.client.v2.data.models.entity.SettingsEntity
import com.solvodex.client.v2.data.models.entity.SettingsImageEmbedded
import com.solvodex.client.v2.domain.model.Settings
import com.solvodex.client.v2.domain.model.SettingsAllowedImage
import com.solvodex.client.v2.domain.model.SettingsImage

/**
 * Fields are copied unchanged, and only images needs a safe call since it may be null.
 */
fun SettingsDto.toEntity(): SettingsEntity {
    return SettingsEntity(
        phonePrefix = phonePrefix,
        googleMapsKey = googleMapsKey,
        images = images?.toEntity()
    )
}

fun SettingsImageDto.toEntity(): SettingsImageEmbedded {
    return SettingsImageEmbedded(
        base = base,
        allowed = allowed.toEntity()
    )
}

fun SettingsAllowedImageDto.toEntity(): SettingsAllowedImageEmbedded {
    return SettingsAllowedImageEmbedded(
        fit = fit,
        width = width,
        height = height
    )
}

/**
 * Rebuilds the DTO from stored settings, mirroring toEntity field for field.
 */
fun SettingsEntity.toDto(): SettingsDto {
    return SettingsDto(
        phonePrefix = phonePrefix,
        googleMapsKey = googleMapsKey,
        images = images?.toDto()
    )
}

fun SettingsImageEmbedded.toDto(): SettingsImageDto {
    return SettingsImageDto(
        base = base,
        allowed = allowed.toDto()
    )
}

fun SettingsAllowedImageEmbedded.toDto(): SettingsAllowedImageDto {
    return SettingsAllowedImageDto(
        fit = fit,
        width = width,
        height = height
    )
}

/**
 * Produces the domain settings without renaming or defaulting any field.
 */
fun SettingsEntity.toDomain(): Settings {
    return Settings(
        phonePrefix = phonePrefix,
        googleMapsKey = googleMapsKey,
        images = images?.toDomain()
    )
}

fun SettingsImageEmbedded.toDomain(): SettingsImage {
    return SettingsImage(
        base = base,
        allowed = allowed.toDomain()
    )
}

fun SettingsAllowedImageEmbedded.toDomain(): SettingsAllowedImage {
    return SettingsAllowedImage(
        fit = fit,
        width = width,
        height = height
    )
}

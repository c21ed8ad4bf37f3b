/*
 * Copies activity ratings field by field between the network DTO, the database entity and the
 * domain model. Only a few values change on the way: a missing star rating becomes 0.0 when
 * stored, and the domain model drops the update date and converts the entry type.
 */
package com.solvodex.client.v2.data.mapper

import com.solvodex.client.v2.data.mapper.enum_.toEntryType
import com.solvodex.client.v2.data.models.dto.ActivityRatingDto
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity
import com.solvodex.client.v2.domain.model.ActivityRating

/**
 * A null starRating is stored as 0.0, so a rating that had none comes back as 0.0, not null, when
 * mapped back through toDto.
 */
fun ActivityRatingDto.toEntity() = ActivityRatingEntity(
    activityRatingId = activityRatingId,
    includeInAggregate = includeInAggregate,
    pctsInsteadOfCounts = pctsInsteadOfCounts,
    reviewCount1Star = reviewCount1Star,
    reviewCount2Star = reviewCount2Star,
    reviewCount3Star = reviewCount3Star,
    reviewCount4Star = reviewCount4Star,
    reviewCount5Star = reviewCount5Star,
    reviewCount = reviewCount,
    reviewSourceName = reviewSourceName,
    reviewSourceUrl = reviewSourceUrl,
    starRating = starRating ?: 0.0,
    dateLastUpdated = dateLastUpdated,
    entryType = entryType
)

/**
 * Copies every entity field back into the DTO shape unchanged, reversing toEntity apart from the
 * starRating default.
 */
fun ActivityRatingEntity.toDto() = ActivityRatingDto(
    activityRatingId = activityRatingId,
    includeInAggregate = includeInAggregate,
    pctsInsteadOfCounts = pctsInsteadOfCounts,
    reviewCount1Star = reviewCount1Star,
    reviewCount2Star = reviewCount2Star,
    reviewCount3Star = reviewCount3Star,
    reviewCount4Star = reviewCount4Star,
    reviewCount5Star = reviewCount5Star,
    reviewCount = reviewCount,
    reviewSourceName = reviewSourceName,
    reviewSourceUrl = reviewSourceUrl,
    starRating = starRating,
    dateLastUpdated = dateLastUpdated,
    entryType = entryType
)

/**
 * dateLastUpdated is not carried into the domain model. entryType goes through toEntryType, and
 * every other field is copied as is.
 */
fun ActivityRatingEntity.toDomain() = ActivityRating(
    activityRatingId = activityRatingId,
    includeInAggregate = includeInAggregate,
    pctsInsteadOfCounts = pctsInsteadOfCounts,
    reviewCount1Star = reviewCount1Star,
    reviewCount2Star = reviewCount2Star,
    reviewCount3Star = reviewCount3Star,
    reviewCount4Star = reviewCount4Star,
    reviewCount5Star = reviewCount5Star,
    reviewCount = reviewCount,
    reviewSourceName = reviewSourceName,
    reviewSourceUrl = reviewSourceUrl,
    starRating = starRating,
    entryType = entryType.toEntryType()
)

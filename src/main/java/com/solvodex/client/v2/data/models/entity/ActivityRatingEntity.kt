/*
 * Immutable value holder for one rating record; nothing here checks that the five per-star values
 * add up to reviewCount, or bounds starRating.
 */
package com.solvodex.client.v2.data.models.entity

data class ActivityRatingEntity(
    val activityRatingId: Long,
    val includeInAggregate: Boolean,
    val pctsInsteadOfCounts: Boolean,
    val reviewCount1Star: Long,
    val reviewCount2Star: Long,
    val reviewCount3Star: Long,
    val reviewCount4Star: Long,
    val reviewCount5Star: Long,
    val reviewCount: Long,
    val reviewSourceName: String?,
    val reviewSourceUrl: String?,
    val starRating: Double,
    val dateLastUpdated: String?,
    val entryType: String
)

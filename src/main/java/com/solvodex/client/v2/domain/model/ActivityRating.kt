/*
 * Immutable rating record with a star rating, a total review count, five per-star counts, and a
 * flag marking those counts as percentages instead.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.model.enum_.EntryType

data class ActivityRating(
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
    val entryType: EntryType,
)

/*
 * Activity is a read-only record of an activity's contact, location, cost, schedule, media and
 * rating details, and most of its fields are nullable. Two derived properties pick single values
 * out of its image and rating lists.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.markers.Coordinates
import com.solvodex.client.v2.domain.model.enum_.ActivityType
import com.solvodex.client.v2.domain.model.enum_.PaymentType
import com.solvodex.client.v2.domain.model.enum_.PriceLevel
import com.solvodex.client.v2.domain.model.enum_.PriceType
import org.joda.time.DateTime

/**
 * Equality and copy use every constructor property, including the nested nearby activities, so
 * comparing two activities also compares their nearby lists.
 */
data class Activity (
        val activityId: Long,
        val version: Long,
        val type: ActivityType,
        val name: String,
        val description: String?,
        val previewText: String?,
        val country: Int?,
        val website: String?,
        val address: String?,
        val email: String?,
        val phone: String?,
        val coordinates: Coordinates?,
        val minDuration: DateTime?,
        val maxDuration: DateTime?,

        val googlePlaceId: String?,
        val paymentType: PaymentType?,
        val priceType: PriceType?,
        val priceLevel: PriceLevel?,
        val costMin: Double?,
        val costMax: Double?,
        val currency: Currency?,
        val costPrefix: String?,
        val costUnit: String?,
        val openingHours: List<OpeningHours>?,
        val timezone: String?,
        val images: List<GalleryImage.ImageWrapper>?,
        val documents: List<ActivityDocument>?,
        val ratings: List<ActivityRating>?,
        val nearby: List<Activity>?
) {
    /**
     * This is null when images is null or empty. On tied sequences the first match wins, so
     * sequences 3, 1, 1 give the second image.
     */
    val coverImage: Image?
        // The image with the lowest sequence is the cover
        get() = images?.minByOrNull { it.sequence }?.image

    /**
     * Only the first rating is used, with no averaging; this is null when ratings is null or
     * empty.
     */
    val rating: ActivityRating?
        get() = ratings?.firstOrNull()
}

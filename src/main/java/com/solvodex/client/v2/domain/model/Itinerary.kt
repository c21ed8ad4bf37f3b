/*
 * Holds one itinerary's catalog data and derives day counts, preview text, share text, per-entry
 * day ranges and a fallback cover image from it. Every derived value is computed again from the
 * stored fields on each access.
 */
package com.solvodex.client.v2.domain.model

import com.solvodex.client.v2.domain.ItineraryDay
import com.solvodex.client.v2.domain.model.enum_.CurrencyEnum
import org.joda.time.YearMonth

data class Itinerary(
        val itineraryId: Long,
        val version: Long,
        val name: String,
        val sequence: Int,
        val description: String?,
        val highlights: String?,
        val notes: String?,
        val packingTips: String?,
        val coverImage: Image?,
        val routeMapImage: Image?,
        val branchioLink: String?,
        val cost: Double?,
        val currency: Currency?,
        val costPrefix: String?,
        val costUnit: String?,
        val bookingUrl: String?,
        val catalogDisplayCurrency: CurrencyEnum?,
        val ontripDisplayCurrency: CurrencyEnum?,
        val schedules: List<Schedule>?,
        val itineraryDays: List<ItineraryDay>?,
        val imageWrappers: List<GalleryImage.ImageWrapper>?,
        val regions: List<Region>?,
        val tripTypes: List<TripType>?,
        val months: List<YearMonth>?,
        val customDayTitles: Boolean,
        val durationDisplay: String?,
        val ctaButton: CtaButton?,
        val isFavorite: Boolean,
        val footer: String?,
) {
    /**
     * Counts entries, whereas durationDays adds up their spans, so spans 1, 2, 1 give 3 here and 4
     * there.
     */
    val daysCount: Int
        get() = itineraryDays?.size ?: 0

    val durationDays: Int
        get() {
            return itineraryDays?.sumOf { it.daySpan } ?: 0
        }

    /**
     * An empty description also falls back to highlights, which may itself be null.
     */
    val previewText: String?
        get() = if (description.isNullOrEmpty()) highlights else description

    val shareText: String?
        get() = branchioLink

    // First and last day number covered by the entry at dayIndex; the last is null when both are the same.
    fun getDaysRange(dayIndex: Int): Pair<Int, Int?> {
        // Sorting by sequence numbers the days in display order whatever the list order.
        val days = itineraryDays?.sortedBy { it.sequence } ?: return 0 to null

        var start = 0
        var end = 0

        if (days.isNotEmpty()) {
            // dayIndex must be below the entry count, or days[index] throws.
            for (index in 0..dayIndex) {
                val itineraryDay = days[index]

                val span = itineraryDay.daySpan

                // Each entry starts the day after the previous end: spans 1, 2, 1 with dayIndex 1
                // give start 2, end 3.
                start = end + 1

                end += span
            }

            // A one-day span gives start equal to end, so only the start is returned.
            return start to if (start != end) end else null
        }

        return 0 to null
    }

    val coverImageOrFirst: Image?
        get() =
                coverImage
                        ?: imageWrappers?.sortedBy { it.sequence }?.firstOrNull()?.image
}

/*
 * Declares shared UI mapping for screens outside chat: full-screen error and loading placeholder
 * lists, itinerary and tour cards, price strings and date text. The companion constants are the id
 * keys the implementation uses to build stable list item ids and the default retry payload.
 */
package com.solvodex.client.ui.common

import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.enum_.PriceLevel

interface CommonUiMapper {
    /**
     * The defaults let a caller pass only the throwable; retry is off unless requested.
     */
    fun mapFullScreenError(
        throwable: Throwable?,
        customMessage: String? = null,
        showRetryButton: Boolean = false,
        payload: Any? = null,
    ): List<Item>
    fun mapRowLoadings(count: Int): List<Item>
    fun mapRowTwoLinesLoadings(count: Int): List<Item>
    /**
     * The third argument is the card's parcel; when it is null the implementation uses the
     * itinerary itself.
     */
    fun mapItinerary(itinerary: Itinerary, style: CardActivityItem.Style, details: Any?): Item?
    fun mapTour(tour: Tour, style: CardActivityItem.Style, payload: Any?): Item?
    fun mapIncludedPrice(): String
    fun mapPriceLevel(priceLevel: PriceLevel?): String?
    fun mapPrice(currency: Currency?, prefix: String?, amount: Double?, suffix: String?): String
    fun mapPriceRange(currency: Currency?, prefix: String?, min: Double?, max: Double?, suffix: String?): String?
    fun mapDates(dates: Dates, style: Text.Style?): Text

    companion object {
        /**
         * KEY_ERROR is both the error item's id and the retry button payload when no payload is
         * given.
         */
        const val KEY_ERROR = "error"
        const val KEY_ITINERARY_PREFIX = "itinerary_"
        const val KEY_TOUR_PREFIX = "tour_"
    }
}

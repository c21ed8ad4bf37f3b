/*
 * Implements CommonUiMapper, drawing strings and plurals from the injected Resources and building
 * UI-kit items and Text values. The card mappers choose an item class from the requested style and
 * use the domain object as parcel when no payload is passed. Price formatting is layered:
 * mapPriceRange chooses a prefix and delegates each bound to mapPrice, which rounds amounts to
 * whole numbers. mapDates and the private helpers compose Text values, and the Text types
 * themselves handle the time formatting.
 */
package com.solvodex.client.ui.common

import com.solvodex.client.R
import com.solvodex.client.base.Resources
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowLoadingItem
import com.solvodex.client.ui.common.items.RowTwoLinesLoadingItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toUiKitImageWithDefaultConfig
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.Dates
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.Tour
import com.solvodex.client.v2.domain.model.enum_.Align
import com.solvodex.client.v2.domain.model.enum_.PriceLevel
import kotlin.math.roundToInt

class CommonUiMapperImpl(private val resources: Resources) : CommonUiMapper {
    override fun mapFullScreenError(
        throwable: Throwable?,
        customMessage: String?,
        showRetryButton: Boolean,
        payload: Any?,
    ): List<Item> {
        // The result always holds one item. Its title is chosen in order: customMessage, then the
        // throwable's localized message, then the default error string. For example, no custom
        // message and a throwable whose message is "Timeout" gives Raw("Timeout").
        return listOf(
            FullScreenStateItem(
                id = CommonUiMapper.KEY_ERROR,
                image = ResourceImage(R.drawable.img_uikit_ghost),
                title = customMessage?.let { Text.Raw(it) }
                    ?: throwable?.localizedMessage?.let { Text.Raw(it) }
                    ?: Text.Res(R.string.error_default),
                button = if (showRetryButton) {
                    // If the caller gives no payload, KEY_ERROR is used, so the retry click always
                    // carries a non-null payload.
                    FullScreenStateItem.Button(
                        Text.Res(R.string.button_retry),
                        payload ?: CommonUiMapper.KEY_ERROR,
                    )
                } else {
                    null
                },
            ),
        )
    }

    override fun mapRowLoadings(count: Int): List<Item> {
        // The item ids are indices 0 to count-1, for example count 3 gives 0, 1 and 2. A count of
        // zero or less gives an empty list.
        return (0 until count).map { index -> RowLoadingItem(index) }
    }

    override fun mapRowTwoLinesLoadings(count: Int): List<Item> {
        return (0 until count).map { index -> RowTwoLinesLoadingItem(index) }
    }

    /**
     * Only SINGLE and SLIDER produce a card, and every other style gives null. Both cards use the
     * same id, for example itineraryId 42 gives "itinerary_42".
     */
    override fun mapItinerary(itinerary: Itinerary, style: CardActivityItem.Style, payload: Any?): Item? = when (style) {
        CardActivityItem.Style.SINGLE -> CardActivityItem.Big(
            id = CommonUiMapper.KEY_ITINERARY_PREFIX + itinerary.itineraryId,
            title = itinerary.name,
            image = itinerary.coverImageOrFirst.toUiKitImageWithDefaultConfig(),
            overline = getDuration(itinerary),
            description = itinerary.previewText?.let { Text.Raw(it, true) },
            style = CardActivityItem.Style.SINGLE,
            parcel = payload ?: itinerary,
        )
        CardActivityItem.Style.SLIDER -> CardActivityItem.Slider(
            id = CommonUiMapper.KEY_ITINERARY_PREFIX + itinerary.itineraryId,
            title = itinerary.name,
            image = itinerary.coverImageOrFirst.toUiKitImageWithDefaultConfig(),
            overline = getDuration(itinerary),
            description = itinerary.previewText?.let { Text.Raw(it, true) },
            style = CardActivityItem.Style.SLIDER,
            parcel = payload ?: itinerary,
        )
        else -> null
    }

    /**
     * Only SINGLE produces a tour card, so SLIDER or any other style gives null.
     */
    override fun mapTour(tour: Tour, style: CardActivityItem.Style, payload: Any?): Item? = when (style) {
        CardActivityItem.Style.SINGLE -> {
            val id = CommonUiMapper.KEY_TOUR_PREFIX + tour.tourId
            // The ticket icon appears only when tourTickets is neither null nor empty.
            val ticketImage = if (!tour.tourTickets.isNullOrEmpty()) {
                ResourceImage(R.drawable.ic_uikit_ticket)
            } else {
                null
            }
            // The overline comes from mapDates with no extra style, so it is only uppercased. The
            // stub flag drives the loading state.
            CardActivityItem.Big(
                id = id,
                title = tour.name,
                image = tour.coverImage.toUiKitImageWithDefaultConfig(),
                overline = mapDates(tour.tourDates, null),
                description = tour.description?.let { Text.Raw(it, true) },
                style = CardActivityItem.Style.SINGLE,
                loading = tour.stub,
                rightBottomImageIcon = ticketImage,
                parcel = payload ?: tour,
            )
        }
        else -> null
    }

    override fun mapIncludedPrice(): String {
        return resources.getString(R.string.price_payment_included)
    }

    /**
     * FREE is checked before the symbol branch, so it gets the free label rather than repeated
     * symbols. Any other level repeats the symbol multiplier times, for example a multiplier of 3
     * gives three symbols. A null level gives null.
     */
    override fun mapPriceLevel(priceLevel: PriceLevel?): String? {
        return when {
            priceLevel == PriceLevel.FREE -> resources.getString(R.string.price_level_free)
            priceLevel != null -> resources.getString(R.string.price_level_symbol).repeat(priceLevel.multiplier)
            else -> null
        }
    }

    override fun mapPrice(currency: Currency?, prefix: String?, amount: Double?, suffix: String?): String {
        return when {
            // A missing amount gives an empty string rather than null, which keeps the return type
            // non-null.
            amount == null -> ""
            // Any amount that rounds to 0, for example 0.4, returns only the free label and drops
            // the prefix, currency and suffix.
            amount.roundToInt() == 0 -> resources.getString(R.string.price_level_free)
            else -> buildString {
                // A non-empty prefix is followed by a space before the amount.
                if (!prefix.isNullOrEmpty()) {
                    append(prefix)
                    append(" ")
                }
                if (currency != null) {
                    // The alignment places the symbol. With symbol "$" and 12.6, SYMBOL_PRE_VALUE
                    // gives "$13" with no space, while VALUE_PRE_SYMBOL with "€" gives "13 €".
                    when (currency.align) {
                        Align.SYMBOL_PRE_VALUE -> {
                            append(currency.symbol)
                            append(amount.roundToInt())
                        }
                        Align.VALUE_PRE_SYMBOL -> {
                            append(amount.roundToInt())
                            append(" ")
                            append(currency.symbol)
                        }
                        else -> {}
                    }
                } else {
                    append(amount.roundToInt())
                }
                // Example with no currency: prefix "from", amount 99.5 and suffix "pp" give "from
                // 100 pp".
                if (!suffix.isNullOrEmpty()) {
                    append(" ")
                    append(suffix)
                }
            }
        }
    }

    /**
     * Each bound goes through mapPrice, so a bound that rounds to 0 is shown with the free label.
     */
    override fun mapPriceRange(currency: Currency?, prefix: String?, min: Double?, max: Double?, suffix: String?): String? {
        return when {
            // When both bounds exist, only the max text gets the suffix, and both texts go into
            // the range placeholder.
            min != null && max != null -> {
                val minText = mapPrice(currency = currency, prefix = null, amount = min, suffix = null)
                val maxText = mapPrice(currency = currency, prefix = null, amount = max, suffix = suffix)
                resources.getString(R.string.price_range_placeholder, minText, maxText)
            }
            // With only a minimum, the "from" wording becomes the prefix. A caller prefix is
            // merged into it through the placeholder string instead of being shown separately.
            min != null -> mapPrice(
                currency = currency,
                prefix = if (prefix.isNullOrEmpty()) {
                    resources.getString(R.string.price_prefix_from)
                } else {
                    resources.getString(R.string.price_prefix_from_placeholder, prefix)
                },
                amount = min,
                suffix = suffix,
            )
            // With only a maximum, the same pattern uses the "to" wording.
            max != null -> mapPrice(
                currency = currency,
                prefix = if (prefix.isNullOrEmpty()) {
                    resources.getString(R.string.price_prefix_to)
                } else {
                    resources.getString(R.string.price_prefix_to_placeholder, prefix)
                },
                amount = max,
                suffix = suffix,
            )
            else -> null
        }
    }

    override fun mapDates(dates: Dates, style: Text.Style?): Text {
        val startAbbreviatedDate = getFormattedStartDate(dates)
        val datesRange = when {
            // Comparing local dates means a start and end on the same calendar day show only the
            // start text, even when their times differ.
            dates.startDatetime.toLocalDate() == dates.endDatetime.toLocalDate() -> startAbbreviatedDate
            else -> Text.Res(
                args = listOf(
                    startAbbreviatedDate,
                    Text.Time(dates.endDatetime, Text.Time.Format.ShortDate),
                ),
                value = R.string.my_trips_date_time_range,
            )
        }
        // Uppercase is always applied, and listOfNotNull adds the caller's style only when one is
        // given.
        return datesRange.withStyle(style = Text.Style.Composite(listOfNotNull(Text.Style.Uppercase, style)))
    }

    private fun getDuration(itinerary: Itinerary): Text {
        // An explicit durationDisplay wins. Otherwise durationDays serves as both the plural
        // quantity and the format argument, so 3 selects the plural form and prints 3.
        val durationText = itinerary.durationDisplay
            ?: resources.getPlural(R.plurals.day_placeholder, itinerary.durationDays, itinerary.durationDays)
        return Text.Raw(durationText)
    }

    private fun getFormattedStartDate(dates: Dates): Text {
        return with(dates.startDatetime) {
            // Tours with departures show the start time next to the short date; otherwise only the
            // short date is shown.
            if (dates.hasDepartures) {
                Text.Res(
                    value = R.string.my_trips_date_time,
                    args = listOf(
                        Text.Time(this, Text.Time.Format.ShortDate),
                        Text.Time(this, Text.Time.Format.ShortTime),
                    ),
                )
            } else {
                Text.Time(this, Text.Time.Format.ShortDate)
            }
        }
    }
}

/*
 * Turns the itinerary details domain state into the screen's UI state: a title, an optional share
 * menu, an optional bottom bar with a price and a call-to-action button, and an ordered list of
 * content items. mapState merges the itinerary, currencies and tour operator with mergeContent and
 * builds the full screen only when the merged content is non-null. Otherwise it returns a blank
 * placeholder state. The private helpers read only their arguments and the shared month formatter,
 * so they can run in any order. The companion's non-private constants serve as the ids of the
 * share icon and the CTA button, and as the parcel ids attached to images.
 */
package com.solvodex.client.ui.itinerary_details

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.mergeContent
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.BodyItem
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.common.items.ImageSliderItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.common.items.TimelineDayContentItem
import com.solvodex.client.ui.common.items.TimelineDayItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.uikit.toUiKitImageWithConfig
import com.solvodex.client.uikit.toUiKitImageWithDefaultConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toolbar.createMenuIcon
import com.solvodex.client.v2.domain.model.Currency
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.TourOperator
import com.solvodex.client.v2.domain.model.enum_.CurrencyEnum
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class ItineraryDetailsScreenStateMapper(
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<ItineraryDetailsScreenContract.DomainState, ItineraryDetailsScreenContract.UiState> {
    /**
     * Joda's "MMM" pattern prints the short month name in the default locale. The formatter is
     * used only to build the list of travel months.
     */
    private val monthFormat: DateTimeFormatter = DateTimeFormat.forPattern("MMM")

    override fun mapState(domain: ItineraryDetailsScreenContract.DomainState): ItineraryDetailsScreenContract.UiState {
        // When data.content is non-null, it destructures into the itinerary, the currencies and
        // the tour operator, in that order.
        val data = mergeContent(domain.itinerary, domain.currencies, domain.tourOperator)
        val content = data.content
        return if (content != null) {
            val (itinerary, currencies, tourOperator) = content
            // The with block brings CommonUiMapper into scope as a receiver. mapBottomModel needs
            // it because it is an extension on CommonUiMapper and calls mapPrice from there.
            with(commonUiMapper) {
                ItineraryDetailsScreenContract.UiState(
                    title = Text.Raw(itinerary.name),
                    menu = mapMenu(itinerary),
                    bottomModel = mapBottomModel(currencies, itinerary, tourOperator),
                    items = mapItinerary(itinerary, domain.isOnline),
                )
            }
        } else {
            // While content is missing, the screen shows an empty title, no menu icons, no bottom
            // bar, and the items from mapLoadingState.
            ItineraryDetailsScreenContract.UiState(
                title = Text.Raw(""),
                menu = emptyList(),
                bottomModel = null,
                items = mapLoadingState(),
            )
        }
    }

    /**
     * The share icon is added only when the itinerary has share text. listOfNotNull drops the null
     * branch, so the menu list is otherwise empty.
     */
    private fun mapMenu(itinerary: Itinerary) =
        listOfNotNull(
            if (itinerary.shareText != null) {
                createMenuIcon(
                    id = SHARE,
                    drawableRes = R.drawable.ic_uikit_share,
                    style = MenuItem.Style.WITH_BACKGROUND,
                )
            } else {
                null
            },
        )

    private fun CommonUiMapper.mapBottomModel(
        currencies: List<Currency>,
        itinerary: Itinerary,
        tourOperator: TourOperator,
    ): BottomBarModel? {
        // A LOCAL display setting uses the itinerary's own currency. Any other setting looks up
        // the entry whose iso is "USD" in the currency list, which gives null when no such entry
        // exists.
        val currency =
            if (itinerary.catalogDisplayCurrency == CurrencyEnum.LOCAL) {
                itinerary.currency
            } else {
                currencies.firstOrNull { it.iso == "USD" }
            }
        val price = mapPrice(currency, itinerary.costPrefix, itinerary.cost, null)
        val priceDescription = itinerary.costUnit
        // The itinerary's own CTA button wins, and the tour operator's button is used only when
        // the itinerary has none. Either way, the parcel carries the itinerary, the tour operator
        // and the behavior of whichever button was chosen.
        val cta =
            itinerary.ctaButton
                ?.let { button ->
                    BottomBarModel.Button(
                        id = CTA,
                        text = Text.Raw(button.text),
                        styleRes = R.style.UiKit_Button,
                        enabled = true,
                        parcel =
                            ItineraryDetailsScreenContract.Parcel.Cta(
                                itinerary,
                                tourOperator,
                                button.behavior,
                            ),
                    )
                }
                ?: tourOperator.ctaButton
                    ?.let { button ->
                        BottomBarModel.Button(
                            id = CTA,
                            text = Text.Raw(button.text),
                            styleRes = R.style.UiKit_Button,
                            enabled = true,
                            parcel =
                                ItineraryDetailsScreenContract.Parcel.Cta(
                                    itinerary,
                                    tourOperator,
                                    button.behavior,
                                ),
                        )
                    }
        // A price counts as present when either the formatted price or the cost unit is non-empty.
        // For example, cost unit "per person" with an empty price still sets hasPrice to true.
        val hasPrice = !price.isNullOrEmpty() || !priceDescription.isNullOrEmpty()
        // The button takes the first slot alone, or the second one next to a price.
        return if (hasPrice || cta != null) {
            // For example, a price plus a CTA puts the button in endButton and leaves centerButton
            // null. A CTA with no price and no unit puts it in centerButton.
            BottomBarModel(
                title = price,
                caption = priceDescription,
                centerButton = cta?.takeUnless { hasPrice },
                endButton = cta?.takeIf { hasPrice },
            )
        } else {
            // With no price, no unit and no CTA button, the screen gets no bottom bar at all.
            null
        }
    }

    /**
     * Items are added in a fixed order: image slider, title, highlights or description, travel
     * months, route map, the day-by-day timeline, and the footer. Only the slider and the title
     * are always present.
     */
    private fun mapItinerary(
        itinerary: Itinerary,
        isOnline: Boolean,
    ): List<Item> =
        buildList {
            // Gallery images are sorted by sequence. The play overlay appears only for a wrapper
            // that has video while the device is online. When the wrappers are null or the list is
            // empty, the slider falls back to one cover image from coverImageOrFirst, which
            // carries COVER_PARCEL_ID instead of GALLERY_PARCEL_ID.
            val images =
                itinerary.imageWrappers
                    ?.sortedBy { it.sequence }
                    ?.map { wrapper ->
                        ImageItem.Overlay(
                            id = wrapper.id,
                            image = wrapper.image.toUiKitImageWithDefaultConfig(),
                            overlayImage =
                                if (wrapper.hasVideo && isOnline) {
                                    ResourceImage(R.drawable.ic_uikit_play)
                                } else {
                                    null
                                },
                            parcel = ImageItem.Parcel(GALLERY_PARCEL_ID, wrapper),
                        )
                    }.takeUnless { it.isNullOrEmpty() }
                    ?: listOf(
                        ImageItem.Overlay(
                            id = COVER_IMAGE_KEY,
                            image = itinerary.coverImageOrFirst.toUiKitImageWithDefaultConfig(),
                            overlayImage = null,
                            parcel = ImageItem.Parcel(COVER_PARCEL_ID, itinerary.coverImageOrFirst),
                        ),
                    )
            add(
                ImageSliderItem(
                    SLIDER_KEY,
                    null,
                    images,
                ),
            )
            add(
                SectionItem(
                    id = TITLE_KEY,
                    text = Text.Raw(itinerary.name),
                    maxLines = Int.MAX_VALUE,
                    style = R.style.Title1,
                ),
            )
            // At most one body text is shown. Highlights take precedence, and the description is
            // used only when the highlights are null or empty.
            if (!itinerary.highlights.isNullOrEmpty()) {
                add(
                    BodyItem(
                        id = HIGHLIGHTS_KEY,
                        text = Text.Html(itinerary.highlights),
                        style = R.style.Body1_DarkMedium,
                    ),
                )
            } else if (!itinerary.description.isNullOrEmpty()) {
                add(
                    BodyItem(
                        id = DESCRIPTION_KEY,
                        text = Text.Html(itinerary.description),
                        style = R.style.Body1_DarkMedium,
                    ),
                )
            }
            if (!itinerary.months.isNullOrEmpty()) {
                add(
                    RowItem(
                        id = CALENDAR_KEY,
                        startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_calendar), false),
                        text =
                            if (itinerary.months.size == TOTAL_MONTHS) {
                                Text.Res(R.string.itinerary_all_months, style = Text.Style.Uppercase)
                            } else {
                                Text.Raw(
                                    value = itinerary.months.joinToString { date -> monthFormat.print(date) },
                                    style = Text.Style.Uppercase,
                                )
                            },
                        showDivider = false,
                    ),
                )
            }
            // The route map is rendered with a gray config. Its parcel carries ROUTE_PARCEL_ID and
            // the route image itself.
            itinerary.routeMapImage?.let {
                add(
                    ImageItem.Route(
                        id = ROUTE_IMAGE_KEY,
                        image = it.toUiKitImageWithConfig(R.color.gray, null),
                        parcel = ImageItem.Parcel(ROUTE_PARCEL_ID, it),
                    ),
                )
            }
            // The "itinerary" section header and the timeline are added only when the day list is
            // non-null and non-empty.
            itinerary.itineraryDays?.takeIf { it.isNotEmpty() }?.also { days ->
                add(
                    SectionItem(
                        id = ITINERARY,
                        text = Text.Res(R.string.itinerary_section_title),
                        style = R.style.Title2,
                    ),
                )
                // Days are sorted by sequence first, so the index in each item id follows that
                // order rather than the original list order. With custom day titles, the heading
                // is the day's own title, or empty when it has none. Otherwise the heading comes
                // from getDaysRange(index): a non-null second value selects the plural "days"
                // string with two arguments, and a null one selects the single-day string.
                days.sortedBy { it.sequence }.forEachIndexed { index, day ->
                    val title =
                        if (itinerary.customDayTitles) {
                            Text.Raw(day.title.orEmpty())
                        } else {
                            val pair = itinerary.getDaysRange(index)
                            pair.second?.let { next -> Text.Res(R.string.itinerary_days, listOf(pair.first, next)) }
                                ?: Text.Res(R.string.itinerary_day, listOf(pair.first))
                        }
                    add(
                        TimelineDayItem(
                            id = "$TIMELINE_DAY_PREFIX$index",
                            text = title,
                            position =
                                if (itinerary.daysCount == 1) {
                                    TimelineDayItem.Position.SINGLE
                                } else if (index == 0) {
                                    TimelineDayItem.Position.TOP
                                } else if (index == itinerary.daysCount - 1) {
                                    TimelineDayItem.Position.BOTTOM
                                } else {
                                    TimelineDayItem.Position.MIDDLE
                                },
                            style = TimelineDayItem.Style.REGULAR,
                        ),
                    )
                    add(
                        TimelineDayContentItem(
                            id = "$TIMELINE_DAY_CONTENT_PREFIX$index",
                            image = day.image?.toUiKitImageWithDefaultConfig(),
                            subTitle = day.title.takeIf { !itinerary.customDayTitles && !it.isNullOrEmpty() }?.let { Text.Html(it) },
                            body = day.description?.let { Text.Html(it) },
                            footer = day.footer?.let { Text.Html(it) },
                            position =
                                if (itinerary.daysCount == 1) {
                                    TimelineDayContentItem.Position.SINGLE
                                } else if (index == 0) {
                                    TimelineDayContentItem.Position.TOP
                                } else if (index == itinerary.daysCount - 1) {
                                    TimelineDayContentItem.Position.BOTTOM
                                } else {
                                    TimelineDayContentItem.Position.MIDDLE
                                },
                        ),
                    )
                }
            }
            // The footer is added last, only when it is non-empty, and is rendered as HTML.
            if (!itinerary.footer.isNullOrEmpty()) {
                add(
                    BodyItem(
                        id = FOOTER_KEY,
                        text = Text.Html(itinerary.footer),
                        style = R.style.Body1_DarkMedium,
                    ),
                )
            }
        }

    /**
     * The loading state has no placeholder items; the list is simply empty.
     */
    private fun mapLoadingState() = emptyList<Item>()

    companion object {
        const val CTA = "call_to_action"
        const val ASSISTANT = "assistant"
        const val COVER_PARCEL_ID = "cover_parcel"
        const val GALLERY_PARCEL_ID = "gallery_parcel"
        const val ROUTE_PARCEL_ID = "route_parcel"
        const val SHARE = "share"
        const val FAVORITE = "favorite"
        private const val COVER_IMAGE_KEY = "cover_image"
        private const val SLIDER_KEY = "slider"
        private const val TITLE_KEY = "title"
        private const val HIGHLIGHTS_KEY = "highlights"
        private const val DESCRIPTION_KEY = "description"
        private const val ITINERARY = "itinerary"
        private const val CALENDAR_KEY = "calendar"
        private const val ROUTE_IMAGE_KEY = "route_image"
        private const val TIMELINE_DAY_PREFIX = "timeline_day_"
        private const val TIMELINE_DAY_CONTENT_PREFIX = "timeline_day_content_"
        private const val FOOTER_KEY = "footer"
        private const val TOTAL_MONTHS = 12
    }
}

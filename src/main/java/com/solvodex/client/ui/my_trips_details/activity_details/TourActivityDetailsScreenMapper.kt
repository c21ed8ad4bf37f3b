/*
 * Turns the tour-activity details domain state into the screen's UI state: a title, an empty menu,
 * a list of items and an optional bottom bar. mapState chooses the item list in order of
 * precedence: loaded content, then a full-screen error, then loading. Only content produces the
 * image slider, header, rating, document rows, information rows and nearby-activity cards that
 * mapItems builds. Price text comes from CommonUiMapper, and ContentTypeResolver decides each
 * document's icon and whether it is audio. Item ids come from the companion constants, and each
 * item's parcel carries the object a click handler receives.
 */
package com.solvodex.client.ui.my_trips_details.activity_details

import com.solvodex.client.R
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.features.feature_audio_player.domain.AudioModel
import com.solvodex.client.features.feature_audio_player.domain.AudioPlayerState
import com.solvodex.client.features.feature_content_resolver.ContentTypeResolver
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.CardActivityItem
import com.solvodex.client.ui.common.items.DetailsHeaderItem
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.common.items.ImageSliderItem
import com.solvodex.client.ui.common.items.RatingBarItem
import com.solvodex.client.ui.common.items.RowDetailsItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract.Parcel
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract.UiState
import com.solvodex.client.uikit.FullScreenUrlImage
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.uikit.toUiKitImageWithDefaultConfig
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.Activity
import com.solvodex.client.v2.domain.model.TourActivity
import com.solvodex.client.v2.domain.model.enum_.PaymentType
import com.solvodex.client.v2.domain.model.enum_.PriceType
import kotlin.math.roundToInt
import org.joda.time.DateTime

/**
 * Holds no mutable state of its own, so each mapState call builds a fresh UiState from the given
 * DomainState and the two injected collaborators.
 */
class TourActivityDetailsScreenMapper(
    private val contentTypeResolver: ContentTypeResolver,
    private val commonUiMapper: CommonUiMapper,
) : ScreenStateMapper<DomainState, UiState> {

    /**
     * The title falls back to an empty raw text while there is no content. The bottom model is
     * built only from content, so loading and error screens get no bottom bar.
     */
    override fun mapState(domain: DomainState) = UiState(
        title = Text.Raw(domain.model.content?.tourActivity?.activity?.name ?: ""),
        menu = mapMenu(),
        items = when {
            // Content takes precedence over error and loading, so a state that carries both
            // content and an error still shows the content list.
            domain.model.content != null -> {
                mapItems(
                    tourId = domain.tourId,
                    tourActivity = domain.model.content.tourActivity,
                    online = domain.isOnline,
                    audioPlayerState = domain.audioPlayerState,
                )
            }
            domain.model.error != null -> commonUiMapper.mapFullScreenError(throwable = domain.model.error)
            // Loading maps to no items through mapLoadingState. The else branch also yields an
            // empty list when no content, error or loading flag is set.
            domain.model.loading -> mapLoadingState()
            else -> emptyList()
        },
        bottomModel = domain.model.content?.let {
            mapBottomModel(it.tourActivity, domain.single)
        },
    )

    private fun mapMenu(): List<MenuItem> {
        return emptyList()
    }

    /**
     * Builds the list in a fixed display order: slider, header, optional rating, documents, the
     * information section and the recommended section. Each section adds its header only when it
     * has at least one row.
     */
    private fun mapItems(
        tourId: Long,
        tourActivity: TourActivity,
        online: Boolean,
        audioPlayerState: AudioPlayerState?
    ): List<Item> = buildList {
        add(mapImageSlider(tourActivity, online))
        // An empty description string is treated like a missing one, so the header gets no
        // description rather than empty HTML.
        add(
            DetailsHeaderItem(
                id = DETAILS_HEADER,
                topLabel = mapDuration(tourActivity),
                title = Text.Raw(tourActivity.activity.name),
                description = tourActivity.activity.description?.takeIf { it.isNotEmpty() }?.let { Text.Html(it) }
            )
        )

        // The rating row appears only when a rating exists. The plural form is chosen from
        // reviewCount converted to Int, while the unconverted count is passed as the format
        // argument. The review source URL travels as the click parcel.
        tourActivity.activity.rating?.let { rating ->
            add(
                RatingBarItem(
                    id = RATING,
                    rating = rating.starRating.toFloat(),
                    ratingStep = 0.1f,
                    text = Text.Plural(
                        value = R.plurals.tour_activity_rating,
                        quantity = rating.reviewCount.toInt(),
                        args = listOf(rating.reviewCount)
                    ),
                    parcel = rating.reviewSourceUrl
                )
            )
        }

        // Documents are shown in ascending sequence order, and each row uses the activity document
        // id as its item id.
        tourActivity.documents?.sortedBy { it.sequence }?.forEach { document ->
            val ontripDocument = document.ontripDocument
            val isAudio = contentTypeResolver
                .resolve(ContentTypeResolver.Request.Document(ontripDocument)) is ContentTypeResolver.Result.Audio
            // This defaults to true when there is no player state or the player holds another
            // document, which shows the play icon. For the active document the player's
            // showPlayButton decides, so false shows the pause icon.
            val isPlaying = audioPlayerState
                ?.takeIf { it.id == ontripDocument.ontripDocumentId.toString() }
                ?.showPlayButton
                ?: true
            // Only audio rows make the end icon clickable. Other rows show a right arrow and carry
            // the document itself as parcel, while audio rows carry an AudioModel for the player.
            add(
                RowItem(
                    id = document.activityDocumentId,
                    startImage = contentTypeResolver
                        .getIcon(ContentTypeResolver.Request.Document(ontripDocument))
                        ?.let { RowItem.StartImage(it, false) },
                    text = Text.Raw(ontripDocument.name),
                    endModel = RowItem.EndModel.Image(
                        image = if (isAudio) {
                            if (isPlaying) {
                                ResourceImage(R.drawable.ic_uikit_player_play)
                            } else {
                                ResourceImage(R.drawable.ic_uikit_player_pause)
                            }
                        } else {
                            ResourceImage(R.drawable.ic_uikit_arrow_right)
                        },
                        clickable = isAudio,
                    ),
                    showDivider = true,
                    parcel = if (isAudio) {
                        // The audio id is the ontrip document id as a string, the same form the
                        // isPlaying check compares against, so the row of the document in the
                        // player finds its state on the next mapping.
                        Parcel.Audio(
                            AudioModel.TourActivityDocument(
                                id = ontripDocument.ontripDocumentId.toString(),
                                url = ontripDocument.link,
                                image = tourActivity.activity.coverImage
                                    ?.let { FullScreenUrlImage(it) },
                                title = ontripDocument.name,
                                tourId = tourId,
                                tourActivityId = tourActivity.tourActivityId,
                                tourActivityDocumentId = document.ontripDocument.ontripDocumentId,
                            )
                        )
                    } else {
                        document
                    }
                )
            )
        }

        // Each helper returns null when its field is missing or empty, and mapActivityLevel
        // returns null outright. listOfNotNull drops these, and the section header is added only
        // if at least one row remains.
        listOfNotNull(
            mapOpeningHours(tourActivity),
            mapActivityLevel(tourActivity),
            mapEmail(tourActivity),
            mapPhone(tourActivity),
            mapAddress(tourActivity),
            mapWebSite(tourActivity),
        ).takeIf { it.isNotEmpty() }?.let {
            add(
                SectionItem(
                    id = INFORMATION,
                    text = Text.Res(R.string.tour_activity_information),
                )
            )
            addAll(it)
        }

        // Nearby activities become single-style cards. Preview text falls back to the full
        // description when it is null or empty, and the external-link icon appears only when a
        // website is set. The recommended header is skipped when nearby is null or maps to an
        // empty list.
        tourActivity.activity.nearby
            ?.map { activity ->
                CardActivityItem.Activity(
                    id = activity.activityId,
                    image = activity.coverImage.toUiKitImageWithDefaultConfig(),
                    overline = mapActivityPrice(activity)?.let { Text.Raw(it) },
                    title = activity.name,
                    description = (activity.previewText?.takeIf { it.isNotEmpty() } ?: activity.description)
                        ?.let { Text.Raw(it) },
                    rightIcon = activity.website?.let { ResourceImage(R.drawable.ic_uikit_external_link) },
                    style = CardActivityItem.Style.SINGLE,
                    leftRes = R.dimen.uikit_8_dp,
                    rightRes = R.dimen.uikit_8_dp,
                    parcel = activity,
                )
            }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                add(
                    SectionItem(
                        id = RECOMMENDED,
                        text = Text.Res(R.string.tour_activity_recommended),
                    )
                )
                addAll(it)
            }
    }

    /**
     * Picks a single-value label when both bounds are set and equal, or when only one bound is
     * set, and a range label when both are set and differ. Example: min 1:00 and max 2:30 give the
     * range placeholder with two composite times. Min 0:45 alone gives the single placeholder.
     */
    private fun mapDuration(tourActivity: TourActivity): Text? = when {
        tourActivity.activity.minDuration != null && tourActivity.activity.maxDuration != null -> {
            if (tourActivity.activity.minDuration == tourActivity.activity.maxDuration) {
                Text.Res(R.string.tour_activity_time_placeholder, listOf(mapTime(tourActivity.activity.minDuration)))
            } else {
                Text.Res(
                    R.string.tour_activity_time_range_placeholder,
                    listOf(mapTime(tourActivity.activity.minDuration), mapTime(tourActivity.activity.maxDuration))
                )
            }
        }
        tourActivity.activity.minDuration != null -> {
            Text.Res(R.string.tour_activity_time_placeholder, listOf(mapTime(tourActivity.activity.minDuration)))
        }
        tourActivity.activity.maxDuration != null -> {
            Text.Res(R.string.tour_activity_time_placeholder, listOf(mapTime(tourActivity.activity.maxDuration)))
        }
        else -> null
    }

    /**
     * Reads the DateTime's hour-of-day and minute-of-hour as a duration and skips zero parts.
     * Example: 1:30 yields "1", the hour unit, a space, "30" and the minute unit. 2:00 yields only
     * the hour part, and 0:00 yields an empty composite.
     */
    private fun mapTime(time: DateTime): Text {
        val list = mutableListOf<Text>()
        if (time.hourOfDay != 0) {
            list += Text.Raw(time.hourOfDay.toString())
            list += Text.Res(R.string.time_h)
        }

        if (time.minuteOfHour != 0) {
            // A space is inserted only between an hour part and a minute part, so a minutes-only
            // value does not start with a space.
            if (list.isNotEmpty()) list += Text.SPACE
            list += Text.Raw(time.minuteOfHour.toString())
            list += Text.Res(R.string.time_m)
        }
        return Text.Composite(list.toList())
    }

    /**
     * Images are shown in sequence order, and the play overlay appears only for images with video
     * while online. If the images are null or empty, a single placeholder with no parcel stands
     * in, so the slider always has at least one item.
     */
    private fun mapImageSlider(tourActivity: TourActivity, online: Boolean): ImageSliderItem {
        return ImageSliderItem(
            id = IMAGE_SLIDER,
            overlayImage = null,
            items = tourActivity.activity.images
                ?.sortedBy { it.sequence }
                ?.map { imageWrapper ->
                    ImageItem.Overlay(
                        id = imageWrapper.id,
                        image = imageWrapper.image.toUiKitImageWithDefaultConfig(),
                        overlayImage = if (imageWrapper.hasVideo && online)
                            ResourceImage(R.drawable.ic_uikit_play) else null,
                        parcel = ImageItem.Parcel(
                            id = GALLERY_PARCEL_ID,
                            value = imageWrapper
                        )
                    )
                }
                ?.takeIf { it.isNotEmpty() }
                ?: listOf(
                    ImageItem.Overlay(
                        id = PLACEHOLDER,
                        image = ResourceImage(R.drawable.bg_uikit_image_placeholder_comming_soon),
                        overlayImage = null,
                        parcel = null,
                    )
                )
        )
    }

    /**
     * Called only when content exists. Returns null when neither price text, a caption nor a
     * directions button would be shown.
     */
    private fun mapBottomModel(tourActivity: TourActivity, single: Boolean): BottomBarModel? {
        val priceText = mapTourActivityPrice(tourActivity)
        // The cost unit becomes the caption only when a main price text exists, the cost is not
        // included, the type is not a price level, and an exact price has a minimum that rounds to
        // non-zero. Example: EXACT_PRICE with costMin 0.4 rounds to 0 and drops the caption, while
        // 12.6 rounds to 13 and keeps it. A price range keeps it regardless of costMin.
        val priceSubtext = tourActivity
            .takeIf { it.costUnit != null }
            ?.takeIf { !priceText.isNullOrEmpty() }
            ?.takeIf { it.paymentType != PaymentType.COST_IS_INCLUDED }
            ?.takeIf { it.priceType != PriceType.PRICE_LEVEL }
            ?.takeIf { it.priceType != PriceType.EXACT_PRICE || it.costMin != null && it.costMin?.roundToInt() != 0 }
            ?.costUnit
        // A directions button exists only when coordinates are known, and it carries the tour
        // activity as its parcel.
        val mapButton = tourActivity.coordinates
            ?.let {
                BottomBarModel.Button(
                    id = DIRECTIONS,
                    text = Text.Res(R.string.tour_activity_directions),
                    styleRes = R.style.UiKit_Button,
                    enabled = true,
                    parcel = tourActivity,
                )
            }
        val hasPrice = !priceText.isNullOrEmpty() || !priceSubtext.isNullOrEmpty()
        // With a price shown the directions button takes the trailing slot, otherwise the leading one
        return if (!hasPrice && mapButton == null) null else {
            BottomBarModel(
                title = priceText,
                caption = priceSubtext,
                centerButton = if (hasPrice) null else mapButton,
                endButton = if (hasPrice) mapButton else null,
            )
        }
    }

    /**
     * Unlike mapActivityPrice, an included cost yields no text and no unit suffix is passed,
     * because the bottom bar shows costUnit separately as its caption. Unknown price types also
     * give null.
     */
    private fun mapTourActivityPrice(activity: TourActivity) = when (activity.paymentType) {
        PaymentType.COST_IS_INCLUDED -> null
        else -> when (activity.priceType) {
            PriceType.PRICE_LEVEL -> commonUiMapper.mapPriceLevel(activity.priceLevel)
            PriceType.EXACT_PRICE -> commonUiMapper.mapPrice(
                currency = activity.currency,
                prefix = activity.costPrefix,
                amount = activity.costMin,
                suffix = null,
            )
            PriceType.PRICE_RANGE -> commonUiMapper.mapPriceRange(
                currency = activity.currency,
                prefix = activity.costPrefix,
                min = activity.costMin,
                max = activity.costMax,
                suffix = null,
            )
            else -> null
        }
    }

    /**
     * Used for nearby cards. An included cost gets its own label, the unit is appended as a
     * suffix, and a price range is built without the prefix. An unknown price type gives no
     * overline.
     */
    private fun mapActivityPrice(activity: Activity) = when (activity.paymentType) {
        PaymentType.COST_IS_INCLUDED -> commonUiMapper.mapIncludedPrice()
        else -> when (activity.priceType) {
            PriceType.PRICE_LEVEL -> commonUiMapper.mapPriceLevel(activity.priceLevel)
            PriceType.EXACT_PRICE -> commonUiMapper.mapPrice(
                currency = activity.currency,
                prefix = activity.costPrefix,
                amount = activity.costMin,
                suffix = activity.costUnit,
            )
            PriceType.PRICE_RANGE -> commonUiMapper.mapPriceRange(
                currency = activity.currency,
                prefix = null,
                min = activity.costMin,
                max = activity.costMax,
                suffix = activity.costUnit,
            )
            else -> null
        }
    }

    /**
     * Opening hours appear as a labelled row with empty text when the list is non-empty. Like the
     * other detail rows, it passes the whole tour activity as its parcel.
     */
    private fun mapOpeningHours(tourActivity: TourActivity): Item? {
        return tourActivity
            .takeIf { !it.activity.openingHours.orEmpty().isEmpty() }
            ?.let { activity ->
                RowDetailsItem(
                    id = OPENING_HOURS,
                    label = Text.Res(R.string.tour_activity_hours),
                    text = Text.EMPTY,
                    showDivider = true,
                    parcel = activity,
                )
            }
    }

    private fun mapActivityLevel(tourActivity: TourActivity): Item? {
        return null
    }

    /**
     * The fallback to an empty string only satisfies the nullable type, because the takeIf above
     * already excludes null and empty emails. The phone, address and website rows below follow the
     * same pattern.
     */
    private fun mapEmail(tourActivity: TourActivity): Item? {
        return tourActivity
            .takeIf { !it.activity.email.isNullOrEmpty() }
            ?.let { activity ->
                RowDetailsItem(
                    id = EMAIL,
                    label = Text.Res(R.string.tour_activity_email),
                    text = Text.Raw(activity.activity.email ?: ""),
                    showDivider = true,
                    parcel = activity,
                )
            }
    }

    private fun mapPhone(tourActivity: TourActivity): Item? {
        return tourActivity
            .takeIf { !it.activity.phone.isNullOrEmpty() }
            ?.let { activity ->
                RowDetailsItem(
                    id = PHONE,
                    label = Text.Res(R.string.tour_activity_phone),
                    text = Text.Phone(activity.activity.phone ?: ""),
                    showDivider = true,
                    parcel = activity,
                )
            }
    }

    private fun mapAddress(tourActivity: TourActivity): Item? {
        return tourActivity
            .takeIf { !it.activity.address.isNullOrEmpty() }
            ?.let { activity ->
                RowDetailsItem(
                    id = ADDRESS,
                    label = Text.Res(R.string.tour_activity_address),
                    text = Text.Raw(activity.activity.address ?: ""),
                    showDivider = true,
                    parcel = activity,
                )
            }
    }

    private fun mapWebSite(tourActivity: TourActivity): Item? {
        return tourActivity
            .takeIf { !it.activity.website.isNullOrEmpty() }
            ?.let { activity ->
                RowDetailsItem(
                    id = WEBSITE,
                    label = Text.Res(R.string.tour_activity_website),
                    text = Text.Raw(activity.activity.website ?: ""),
                    showDivider = true,
                    parcel = activity,
                )
            }
    }

    /**
     * Loading is rendered as an empty item list.
     */
    private fun mapLoadingState() = emptyList<Item>()

    /**
     * Ids for items and the directions button. All except PLACEHOLDER are public constants, and
     * GALLERY_PARCEL_ID tags the parcels of slider images rather than an item.
     */
    companion object {
        private const val PLACEHOLDER = "placeholder"
        const val IMAGE_SLIDER = "image_slider"
        const val DETAILS_HEADER = "details_header"
        const val SELECT = "select"
        const val DIRECTIONS = "directions"
        const val INFORMATION = "information"
        const val RATING = "rating"
        const val RECOMMENDED = "recommended"
        const val OPENING_HOURS = "opening_hours"
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val ADDRESS = "address"
        const val WEBSITE = "website"
        const val GALLERY_PARCEL_ID = "gallery_parcel"
    }
}

/*
 * Builds one DomainState from repository streams for the itinerary, currencies and tour operator
 * plus the network status, maps it to UiState and pushes its list items into itemsState. Bottom
 * bar CTA events, list item clicks and toolbar menu clicks are turned into navigation, a dialer or
 * browser screen, a share sheet or a tour participant request. onCreate starts the data streams,
 * records the itinerary as recent and preloads its URLs, while onResume observes the network only
 * until the next pause. Gallery navigation reads domainState directly, so it relies on itinerary
 * content having arrived.
 */
package com.solvodex.client.ui.itinerary_details

import com.solvodex.client.AppScreen
import com.solvodex.client.AssignTo
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.analytics_cp.domain.model.CpAnalyticsEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.NetworkStatusProvider
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.logger.Logger
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.toMap
import com.solvodex.client.ui.add_tour_participant.AddTourParticipantControlFactory
import com.solvodex.client.ui.add_tour_participant.addTourParticipantControl
import com.solvodex.client.ui.common.items.ImageItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract.DomainState
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract.InputData
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract.Parcel.Cta
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract.UiState
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract
import com.solvodex.client.uikit.bottom_bar.BottomBarModel
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.browser.BrowserInteractor
import com.solvodex.client.v2.domain.browser.UrlProvider
import com.solvodex.client.v2.domain.model.CtaButton
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.v2.domain.model.Image
import com.solvodex.client.v2.domain.model.Itinerary
import com.solvodex.client.v2.domain.model.SupportContact
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.toScreen

class ItineraryDetailsScreenPm(
        private val addTourParticipantControlFactory: AddTourParticipantControlFactory,
        private val networkStatusProvider: NetworkStatusProvider,
        private val urlResolver: UrlResolver,
        private val urlProvider: UrlProvider,
        private val browserInteractor: BrowserInteractor,
        private val dataRepository: DataRepository,
        private val stateMapper: ScreenStateMapper<DomainState, UiState>,
        inputData: InputData,
        services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("Itinerary")

    /**
     * Only events whose id is "call_to_action" and whose parcel is a Cta do anything; every other
     * button event passes through unchanged.
     */
    val bottomButtonEventAction = action<BottomBarModel.ButtonEvent> {
        doOnNext { event ->
            if (event.id == "call_to_action") {
                when (val parcel = event.parcel) {
                    is Cta -> {
                        when (parcel.behavior) {
                            CtaButton.Behavior.ADD_TO_MY_TRIPS -> {
                                // MOST_RECENT and NEXT_AVAILABLE both add the participant at once,
                                // while TIME_OF_DEPARTURE first checks the departure list; a null
                                // ctaButton or tourDeparture falls to the empty else branch.
                                when (parcel.itinerary.ctaButton?.tourDeparture) {
                                    CtaButton.TourDeparture.MOST_RECENT -> addTourParticipant(parcel.itinerary)
                                    CtaButton.TourDeparture.NEXT_AVAILABLE -> {
                                        addTourParticipant(parcel.itinerary)
                                    }
                                    CtaButton.TourDeparture.TIME_OF_DEPARTURE -> {
                                        when {
                                            // With a null tourDepartures list both comparisons
                                            // with true fail, so nothing happens; an empty list
                                            // adds the participant directly, e.g. three departures
                                            // open the picker instead.
                                            parcel.itinerary.ctaButton?.tourDepartures?.isEmpty() == true -> {
                                                addTourParticipant(parcel.itinerary)
                                            }
                                            parcel.itinerary.ctaButton?.tourDepartures?.isNotEmpty() == true -> {
                                                openTimePicker(parcel.itinerary)
                                            }
                                        }
                                    }
                                    else -> {
                                        // Do nothing
                                    }
                                }
                            }
                            CtaButton.Behavior.IN_APP_BROWSER,
                            CtaButton.Behavior.NATIVE_BROWSER -> {
                                // Both browser behaviors take the same path: the itinerary
                                // bookingUrl wins over the operator paymentUrl, and with neither
                                // the click is still tracked with the literal "null" and an error
                                // is logged.
                                when {
                                    parcel.itinerary.bookingUrl != null -> {
                                        services.analytics.track(CpAnalyticsEvent.ItineraryCtaClicked(parcel.itinerary.bookingUrl))
                                        router.navigateTo(AppScreen.Browser(parcel.itinerary.bookingUrl))
                                    }
                                    parcel.tourOperator.paymentUrl != null -> {
                                        services.analytics.track(CpAnalyticsEvent.ItineraryCtaClicked(parcel.tourOperator.paymentUrl))
                                        router.navigateTo(AppScreen.Browser(parcel.tourOperator.paymentUrl))
                                    }
                                    else -> {
                                        services.analytics.track(CpAnalyticsEvent.ItineraryCtaClicked("null"))
                                        Logger.log(Logger.Priority.ERROR, null, "Received ${parcel.behavior} but bookingUrl and paymentUrl are null, itineraryId=${parcel.itinerary.itineraryId}", null, AssignTo.DET.toMap())
                                    }
                                }
                            }
                            CtaButton.Behavior.PHONE_NUMBER -> {
                                // Phones are collected in the listed subtype order and the first
                                // is taken, so a SALES number beats a GENERAL one; an empty list
                                // gives null and reaches the else branch below.
                                parcel.tourOperator.getPhonesInOrder(SupportContact.SubType.SALES,
                                                                     SupportContact.SubType.GENERAL,
                                                                     SupportContact.SubType.OTHERS,
                                                                     SupportContact.SubType.OPERATIONS).firstOrNull().let {
                                    /**
                                     * In case contact is not null, we try to make an actual phone call
                                     */
                                    when {
                                        it?.contact != null -> {
                                            services.analytics.track(CpAnalyticsEvent.ItineraryCtaClicked(it.contact))
                                            router.navigateTo(AppScreen.Dialer(it.contact))
                                        }
                                        else -> {
                                            services.analytics.track(CpAnalyticsEvent.ItineraryCtaClicked("null"))
                                            Logger.log(Logger.Priority.ERROR, null, "Received ${parcel.behavior} but contact is null, itineraryId=${parcel.itinerary.itineraryId}", null, AssignTo.DET.toMap())
                                        }
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                }

            }
        }
    }

    /**
     * Built once from the injected factory; addTourParticipant reuses this control for every
     * request.
     */
    private val addTourParticipantControl = addTourParticipantControl(addTourParticipantControlFactory)

    /**
     * Each new domain state is mapped through stateMapper, and its items are also pushed into
     * itemsState so the list shows the same snapshot as uiState.
     */
    val uiState = state<UiState> {
        domainState.observable.map { domain ->
            stateMapper.mapState(domain)
        }.doOnNext {
            accept(itemsState, it.items)
        }
    }

    /**
     * Starts with three empty Data holders and a false flag, so the screen counts as offline until
     * the first network status arrives in onResume.
     */
    private val domainState: State<DomainState> = state(DomainState(Data(), Data(), Data(), false))

    override fun onCreate() {
        super.onCreate()
        // Each stream copies only its own field into domainState, so updates from the three
        // sources can arrive in any order without overwriting each other.
        untilDestroy(dataRepository.observeItinerary(inputData.itineraryId)) { itineraryData ->
            update(domainState) { copy(itinerary = itineraryData) }
        }

        untilDestroy(dataRepository.observeCurrencies()) { currencies ->
            update(domainState) { copy(currencies = currencies) }
        }

        untilDestroy(dataRepository.observeTourOperator()) { tourOperator ->
            update(domainState) { copy(tourOperator = tourOperator) }
        }

        // Runs once per creation of the screen, under the destroy lifecycle.
        untilDestroy {
            dataRepository.addRecentItinerary(inputData.itineraryId)
        }

        // The URL list is empty while no itinerary content is loaded; distinctUntilChanged keeps
        // currency or network updates from preloading the same URLs again.
        untilDestroy(
            domainState.observable.map { domain: DomainState ->
                domain.itinerary.content?.let(urlProvider::getUrls) ?: emptyList()
            }.distinctUntilChanged().doOnNext {
                browserInteractor.preload(it)
            }.subscribeSafe()
        )
    }

    override fun onResume() {
        super.onResume()
        // Subscribed on every resume and disposed on pause, so isOnline changes only while the
        // screen is resumed.
        untilPause(networkStatusProvider.observeNetworkStatus()) { isNetworkAvailable ->
            update(domainState) { copy(isOnline = isNetworkAvailable) }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only image and menu item clicks and overlay image clicks are handled; any other event is
        // ignored.
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is ImageItem -> handleImageItemClick(item)
                    is MenuItem -> handleMenuItemClick(item)
                }
            }
            is ImageItem.OverlayImageClicked -> navigateToVideoPlayer(event.parcel)
        }
    }

    private fun handleImageItemClick(item: ImageItem) {
        // Gallery and cover images both open the grid with the parcel value as the start image; a
        // route image opens full screen only when its value is an Image.
        when (item.parcel?.id) {
            "gallery_parcel" -> navigateToGallery(item.parcel?.value)
            "cover_parcel" -> navigateToGallery(item.parcel?.value)
            "route_parcel" -> navigateToFullScreenGallery(item.parcel?.value as? Image)
        }
    }

    private fun handleMenuItemClick(item: MenuItem) {
        // "assistant" and "favorite" only show a placeholder message; "share" does nothing while
        // the itinerary content or its shareText is missing.
        when (item.uniqueProperty) {
            "assistant" -> accept(messageCommand, "Coming soon")
            "favorite" -> accept(messageCommand, "Coming soon")
            "share" -> {
                // The share text is placed into a string resource together with the company name,
                // and the resulting message goes to the share screen.
                domainState.valueOrNull?.itinerary?.content?.shareText?.let {
                    val companyName = services.resources.getString(R.string.CompanyName)
                    val message = services.resources.getString(R.string
                                                                         .itinerary_sharing_placeholder, companyName, it)
                    router.navigateTo(AppScreen.Share(message))
                }
            }
        }
    }

    private fun navigateToGallery(parcel: Any?) {
        // Expects itinerary content to be present in domainState when the gallery is opened.
        val itinerary = domainState.value.itinerary.content!!

        val imageWrappers = itinerary.imageWrappers
        // The cover image is wrapped as a one-entry gallery list with a zero id so it can stand in
        // for missing wrappers.
        val coverImage = itinerary.coverImage?.let { listOf(GalleryImage.ImageWrapper(0L, 0, null, it, null)) }

        // With no wrappers and no cover image there is nothing to show, so no navigation happens.
        if (imageWrappers.isNullOrEmpty() && coverImage.isNullOrEmpty()) {
            return
        }
        // Wrappers are used when present, the cover list only otherwise; the parcel picks the
        // start image only if it is an ImageWrapper, else null is passed.
        router.navigateTo(AppScreen.GalleryGrid(GalleryScreenContract.InputData(domainState.value.itinerary.content!!.name, if (imageWrappers.isNullOrEmpty()) coverImage.orEmpty() else imageWrappers, parcel as? GalleryImage.ImageWrapper)))
    }

    private fun navigateToFullScreenGallery(image: Image?) {
        if (image != null) {
            // Opens a one-image gallery with an empty title and no start selection.
            router.navigateTo(
                AppScreen.GalleryFull(
                    GalleryScreenContract.InputData(
                        "",
                        listOf(GalleryImage.ImageWrapper(0L, 0, null, image, null)),
                        null
                    )
                )
            )
        }
    }

    private fun navigateToVideoPlayer(parcel: ImageItem.Parcel?) {
        val imageWrapper = parcel?.value as? GalleryImage.ImageWrapper
        // Navigates only when the parcel holds an ImageWrapper with a video; its videoUrl is
        // resolved through urlResolver into a screen.
        if (imageWrapper != null && imageWrapper.hasVideo) {
            router.navigateTo(urlResolver.resolve(imageWrapper.videoUrl!!, null, false).toScreen())
        }
    }

    internal fun addTourParticipant(itinerary: Itinerary) {
        // Kept under untilDestroy; openTripsOnSuccess is true, so a successful add can lead on to
        // the user's trips.
        untilDestroy {
            addTourParticipantControl.addTourParticipant(itineraryId = itinerary.itineraryId,
                                                         itineraryName = itinerary.name,
                                                         openTripsOnSuccess = true)
        }
    }

    internal fun openTimePicker(itinerary: Itinerary) {
        // Departures fall back to an empty list when absent, though the CTA path calls this only
        // when the list is non-empty.
        router.navigateTo(AppScreen.TourDeparturePicker(TourDeparturePickerScreenContract.InputData(itineraryId = itinerary.itineraryId,
        itineraryName = itinerary.name, departures = itinerary.ctaButton?.tourDepartures.orEmpty())))
    }
}

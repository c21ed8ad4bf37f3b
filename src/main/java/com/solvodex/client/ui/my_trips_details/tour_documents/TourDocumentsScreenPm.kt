/*
 * Presentation model for the tour documents list. It listens to the repository's tour model for
 * the tour, keeps it in a domain state, and turns every change into a UiState through the injected
 * mapper. The mapped rows are also pushed into the list state inherited from the base class. When
 * a row is clicked, its parcel type decides whether a pre-trip text, a resolved link, a pre-trip
 * type list or the tickets flow opens.
 */
package com.solvodex.client.ui.my_trips_details.tour_documents

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.my_trips_details.pre_trip.PreTripTypeScreenContract
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.InputData
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.PreTripItemParcel
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.TourTicketsParcel
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract.UiState
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.v2.toScreen
import com.solvodex.client.wrapInTopFlow
import kotlinx.coroutines.rx2.asFlow

class TourDocumentsScreenPm(
    private val urlResolver: UrlResolver,
    private val tourRepository: TourRepository,
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services,
) : BaseListPm<InputData>(
    inputData,
    services,
), AnalyticsScreen {

    override val screenEvent = ScreenEvent(
        screenName = "PreTripItemType",
    )

    /**
     * Holds a default Data until the repository emits. Only the model field changes after that.
     */
    private val domainState = state(DomainState(Data()))

    /**
     * Each domain change is mapped once. Its items are also forwarded to itemsState, so the list
     * and uiState always come from the same mapping.
     */
    val uiState: State<UiState> = state {
        domainState.observable.map(stateMapper::mapState)
            .doOnNext { accept(itemsState, it.items) }
    }

    override fun onCreate() {
        super.onCreate()

        observeTourModel()
    }

    /**
     * Starts in onCreate and stays active until the model is destroyed. Each emission replaces
     * only the model inside the current domain state.
     */
    private fun observeTourModel() {
        tourRepository.observeTourModel(inputData.tourId)
            .asFlow()
            .untilDestroy { tourModel -> domainState.update { it.copy(model = tourModel) } }
    }

    /**
     * Clicks on items that are not RowItem, or on rows without one of the two parcels, are
     * ignored.
     */
    override fun onItemEvent(event: ItemEvent) {
        if (event is ItemClicked) {
            val parcel = (event.item as? RowItem)?.parcel

            when (parcel) {
                is PreTripItemParcel -> parcel.also { navigateToPreTripItem(it) }
                is TourTicketsParcel -> parcel.also { navigateToTourTickets(it) }
            }
        }
    }

    /**
     * With exactly one item of the type, that item opens directly. Its text is preferred over its
     * link, and if both are null or empty nothing happens. With zero or several items, for example
     * three, the PreTripType screen opens for this tour and type id.
     */
    private fun navigateToPreTripItem(parcel: PreTripItemParcel) {
        val preTripItems = parcel.tour.getPreTripItemsByType(parcel.type)
        if (preTripItems.size == 1) {
            val item = preTripItems.first().preTripItem
            if (!item.text.isNullOrEmpty()) {
                val data = PreTripTextScreenContract.InputData(
                    title = item.name,
                    text = item.text,
                )
                router.navigateTo(AppScreen.PreTripText(data))
            } else if (!item.link.isNullOrEmpty()) {
                // The link, name and deep-link flag are passed to the resolver, and its result
                // decides the target screen.
                val resultUrl = urlResolver.resolve(item.link, item.name, isDeepLink = item.isDeepLink)
                router.navigateTo(resultUrl.toScreen())
            }
        } else {
            val data = PreTripTypeScreenContract.InputData(
                tourId = inputData.tourId,
                tourTemplateId = inputData.tourTemplateId,
                typeId = parcel.type.preTripItemTypeId
            )
            router.navigateTo(AppScreen.PreTripType(data))
        }
    }

    /**
     * Tickets open as a new flow wrapped in the top flow, not as a screen pushed onto the current
     * one.
     */
    private fun navigateToTourTickets(parcel: TourTicketsParcel) {
        val data = TourTicketsScreenContract.InputData(parcel.tourId)
        val screen = AppScreen.TourTickets(data)
        router.startFLow(screen.wrapInTopFlow())
    }
}

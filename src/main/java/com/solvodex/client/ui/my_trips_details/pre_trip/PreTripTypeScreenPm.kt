/*
 * Shows the pre-trip items of one type for a tour, keeping them live and reacting to taps. On
 * create it subscribes to the repository stream for the tour, template and type ids from the input
 * data. Each emission is wrapped in a DomainState, turned into a UiState by the injected mapper,
 * and split into the title and list states. The subscription lasts until destroy. Row taps open
 * inline text or a resolved link, and start-image taps hand the item to the repository to be
 * checked.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract
import com.solvodex.client.v2.UrlResolver
import com.solvodex.client.v2.domain.model.TourPreTripItem
import com.solvodex.client.v2.domain.repository.TourRepository
import com.solvodex.client.v2.toScreen

class PreTripTypeScreenPm(
    private val urlResolver: UrlResolver,
    private val tourRepository : TourRepository,
    private val stateMapper: ScreenStateMapper<PreTripTypeScreenContract.DomainState, PreTripTypeScreenContract.UiState>,
    inputData: PreTripTypeScreenContract.InputData,
    services: Services
) : BaseListPm<PreTripTypeScreenContract.InputData>(inputData, services), AnalyticsScreen{

    /**
     * Rewritten on every mapped emission; the mapper makes it the first item's type name, or empty
     * when there is no content.
     */
    val titleState = state<String>()

    override val screenEvent: ScreenEvent get() = ScreenEvent("PreTripItemType")

    override fun onCreate() {
        super.onCreate()

        // Every emission is mapped in full, so the title and the items are always replaced
        // together from the same data.
        tourRepository.observePreTripType(
            inputData.tourId,
            inputData.tourTemplateId,
            inputData.typeId
        )
            .map {
                PreTripTypeScreenContract.DomainState(preTripItems = it)
            }
            .map(stateMapper::mapState)
            .doOnNext {
                titleState.accept(it.title)
                itemsState.accept(it.items)
            }
            .subscribeSafe()
            .untilDestroy()

    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                // Only RowItem clicks act. The parcel cast relies on the mapper storing the
                // TourPreTripItem as each row's parcel.
                when (val item = event.item) {
                    is RowItem -> handleTourPreTripItemClicked(item.parcel as TourPreTripItem)
                }
            }

            is RowItem.StartImageClicked -> {
                // The mapper gives a row a clickable start image only for CHECKBOX_LIST items, so
                // this fires only for checkbox rows.
                handleStartImageClicked(event.parcel as TourPreTripItem)
            }
        }
    }

    private fun handleTourPreTripItemClicked(item: TourPreTripItem) {
        with(item.preTripItem) {
            // Inline text takes precedence over a link
            when {
                !text.isNullOrEmpty() -> {

                    router.navigateTo(
                        AppScreen.PreTripText(
                            PreTripTextScreenContract.InputData(name, text)
                        )
                    )
                }

                // An item with neither text nor link does nothing when tapped, which matches the
                // mapper showing no arrow for it.
                !link.isNullOrEmpty() -> {
                    val result = urlResolver.resolve(
                        link,
                        name,
                        isDeepLink
                    )
                    // The item's name and isDeepLink flag go into resolution, so the destination
                    // screen depends on the resolver's result.
                    router.navigateTo(result.toScreen())
                }
            }
        }
    }

    private fun handleStartImageClicked(item: TourPreTripItem) {
        // Nothing local changes here. The checkbox icon is drawn from isChecked in whatever the
        // observed stream emits next.
        untilDestroy {
            tourRepository.checkTourPreTripItem(inputData.tourId, item)
        }
    }
}

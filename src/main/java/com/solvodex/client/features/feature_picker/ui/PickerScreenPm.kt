/*
 * Presentation model for a picker list screen that keeps one domain state (loaded models, selected
 * ids and search state), maps each change into UI state and pushes the resulting items into the
 * list. Search state flows in from the search control for the whole screen lifetime, while models
 * are observed from the interactor only between resume and pause. Item clicks either open search
 * or post a result on the bus and close the screen.
 */
package com.solvodex.client.features.feature_picker.ui

import android.os.Parcelable
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_picker.domain.PickerParcel
import com.solvodex.client.features.feature_picker.domain.PickerScreenInteractor
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state
import com.solvodex.client.uikit.search.SearchControl
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.search.searchControl
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.asFlow

class PickerScreenPm(
    private val interactor: PickerScreenInteractor<Any, Any>,
    private val stateMapper: ScreenStateMapper<PickerScreenContract.DomainState, PickerScreenContract.UiState>,
    inputData: PickerScreenContract.InputData,
    services: Services,
) : BaseListPm<PickerScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent(
            "PickerScreen"
        )

    /**
     * The selected ids start as a set holding the input's selectedModelId, or as an empty set when
     * that id is null.
     */
    private val domainState: State<PickerScreenContract.DomainState> = state(
        PickerScreenContract.DomainState(
            models = Data(),
            selectedModelIds = setOfNotNull(
                inputData.selectedModelId,
            ),
            searchState = SearchDomainState.EMPTY,
        )
    )

    val searchControl: SearchControl = searchControl(
        interactor.searchHint,
    )

    val uiState: State<PickerScreenContract.UiState> = state {
        // Items reach itemsState through doOnNext, so the list is refreshed only as this mapped
        // stream emits.
        domainState.observable
            .map(stateMapper::mapState)
            .doOnNext { accept(itemsState, it.items) }
    }

    override fun onCreate() {
        super.onCreate()
        // Each search emission replaces only searchState, so models and selected ids stay as they
        // were.
        searchControl.observeDomainState()
            .asFlow()
            .untilDestroy { searchState ->
                domainState.update {
                    copy(
                        searchState = searchState,
                    )
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is restarted on every resume and dropped on pause, so models reload
        // each time the screen returns. The selected ids passed are read at resume time, and no
        // code here changes them after construction.
        interactor.observeModels(
            inputData.interactorInput,
            domainState.value.selectedModelIds,
        )
            .untilPause { domainData ->
                domainState.update {
                    copy(
                        models = domainData
                    )
                }
            }
    }

    override fun onItemEvent(event: ItemEvent) {
        // Only clicks on a ParcelItem are handled. Any other event is ignored, and a parcel of any
        // other type falls through the when without effect.
        if (event !is ItemClicked) return
        if (event.item !is ParcelItem) return

        when (val parcel = (event.item as ParcelItem).parcel) {
            is PickerScreenContract.Parcel -> onParcel(parcel)
            is PickerParcel -> onPickerParcel(parcel)
        }
    }

    private fun onPickerParcel(parcel: PickerParcel) {
        postResult(
            result = PickerScreenContract.Output.PickerResult(
                parcel = parcel,
            )
        )
    }

    fun onParcel(parcel: PickerScreenContract.Parcel) {
        when (parcel) {
            is PickerScreenContract.Parcel.Search -> handleSearch()
            is PickerScreenContract.Parcel.ButtonClick -> handleButtonClick(parcel.parcel)
        }
    }

    private fun handleSearch() {
        searchControl.openSearch()
    }

    /**
     * The value may be null and is wrapped as it is, so the receiver must handle an empty result.
     */
    private fun handleButtonClick(value: Parcelable?) {
        postResult(
            result = PickerScreenContract.Output.Parcel(value),
        )
    }

    private fun postResult(result: Any) {
        // The result is posted after a short delay and without cancellation, so it still arrives once the screen has exited.
        untilDestroy {
            withContext(NonCancellable) {
                delay(300)
                services.bus.post(result)
            }
        }

        // The exit runs at once, so the result arrives on the bus about 300 ms after the screen
        // starts closing.
        router.exit(true)
    }
}

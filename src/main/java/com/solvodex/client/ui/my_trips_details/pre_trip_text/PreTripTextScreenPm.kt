/*
 * Turns the screen input into UI state once, at creation. onCreate wraps the input's title and
 * text in a DomainState, maps it with the injected mapper and pushes the resulting title and items
 * into their states. untilDestroy ties the subscription to the model's lifetime. Analytics reports
 * the screen under a fixed event name.
 */
package com.solvodex.client.ui.my_trips_details.pre_trip_text

import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.rxpm.state
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.DomainState
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.InputData
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract.UiState

import io.reactivex.Observable

class PreTripTextScreenPm(
    private val stateMapper: ScreenStateMapper<DomainState, UiState>,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("PreTripItemText")

    val titleState = state<String>()

    override fun onCreate() {
        super.onCreate()
        // Emits one value and completes, so titleState and itemsState are each set once per model.
        Observable.just(DomainState(inputData.title, inputData.text))
            .map(stateMapper::mapState)
            .doOnNext { state ->
                titleState accept state.title
                itemsState accept state.items
            }
            .subscribeSafe()
            .untilDestroy()
    }
}

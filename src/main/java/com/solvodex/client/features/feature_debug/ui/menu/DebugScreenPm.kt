/*
 * Presentation model for the debug menu. It keeps a domain state holding the data-free DomainState
 * object and maps it through the injected mapper into the uiState that the screen observes. It
 * also turns a click on the endpoint row into navigation. The router used for navigation comes
 * from BasePm.
 */
package com.solvodex.client.features.feature_debug.ui.menu

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BasePm
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.state

class DebugScreenPm(
    private val stateMapper: ScreenStateMapper<DebugScreenContract.DomainState, DebugScreenContract.UiState>,
    inputData: DebugScreenContract.InputData,
    services: Services
) : BasePm<DebugScreenContract.InputData>(inputData, services), AnalyticsScreen {

    private val domainState = state(DebugScreenContract.DomainState)
    /**
     * uiState is derived rather than stored: each value that domainState emits is passed through
     * stateMapper.mapState.
     */
    val uiState: State<DebugScreenContract.UiState> = state {
        domainState.observable.map(stateMapper::mapState)
    }

    /**
     * This is the name reported for the screen through the AnalyticsScreen interface.
     */
    override val screenEvent: ScreenEvent = ScreenEvent("DebugMenu")

    /**
     * Only ItemClicked events are acted on. A click whose uniqueProperty is not Menu.ApiEndpoint
     * matches no branch and is ignored, as are all other event types.
     */
    fun onItemEvent(event: ItemEvent) {
        if (event is ItemClicked) {
            when (event.item.uniqueProperty) {
                DebugScreenContract.Menu.ApiEndpoint -> {
                    router.navigateTo(AppScreen.DebugEndpoints(
                        inputData = DebugEndpointScreenContract.InputData
                    ))
                }
            }
        }
    }
}

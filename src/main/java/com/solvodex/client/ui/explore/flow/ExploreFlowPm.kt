/*
 * When created, turns the flow's input into the matching explore screen input and opens that
 * screen as the root. Analytics records it as the ExploreTab screen.
 */
package com.solvodex.client.ui.explore.flow

import com.solvodex.client.AppScreen
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Services
import com.solvodex.client.ui.explore.screen.ExploreScreenContract

class ExploreFlowPm(
    inputData: ExploreFlowContract.InputData,
    services: Services,
) : BaseFlowPm<ExploreFlowContract.InputData>(inputData, services), AnalyticsScreen {

    /**
     * A getter, so each read builds a new ScreenEvent.
     */
    override val screenEvent: ScreenEvent get() = ScreenEvent("ExploreTab")

    override fun onCreate() {
        super.onCreate()
        // The when covers every subtype of the sealed InputData, so any new subtype must be mapped
        // here before the code compiles. Each field is copied across one to one.
        val exploreScreenInput = when (val inputData = inputData) {
            is ExploreFlowContract.InputData.Explore ->
                ExploreScreenContract.InputData.Explore(inputData.itineraryId)
            is ExploreFlowContract.InputData.SearchResult ->
                ExploreScreenContract.InputData.SearchResult(inputData.tripTypeIds, inputData.regionsIds, inputData.query)
        }
        router.newRootScreen(AppScreen.Explore(exploreScreenInput))
    }
}

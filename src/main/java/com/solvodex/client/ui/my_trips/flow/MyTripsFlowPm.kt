/*
 * Picks the first screen stack for the My Trips flow from its input and gives it to the router as
 * a new root chain when the presentation model is created. Restricted input always leads to a
 * single auth screen with the My Trips title and description. Otherwise the input type decides:
 * the trips list, the list for one tour, or the list with tour details on top. The tab is reported
 * to analytics as MyTripsTab.
 */
package com.solvodex.client.ui.my_trips.flow

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Services
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.ui.my_trips.flow.MyTripsFlowContract.InputData
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.AuthCaller

class MyTripsFlowPm(inputData: InputData, services: Services) : BaseFlowPm<InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent get() = ScreenEvent("MyTripsTab")

    override fun onCreate() {
        super.onCreate()
        // Access restriction comes before the input type, so even TourDetails input shows only the
        // auth screen.
        val screens: List<NavigationScreen> = if (inputData.isRestricted) {
            listOf(
                AppScreen.Auth(
                    AuthScreenContract.InputData(
                        false,
                        Text.Res(R.string.home_title_my_trips),
                        Text.Res(R.string.auth_description_my_trips),
                        AuthCaller.Trips
                    )
                )
            )
        } else {
            // Binding inputData to a local val lets the when smart-cast it to each type and read
            // that type's fields.
            when (val data = inputData) {
                is InputData.Simple -> listOf(AppScreen.MyTripsList(TripsScreenContract.InputData(null)))
                is InputData.Tour -> listOf(AppScreen.MyTripsList(TripsScreenContract.InputData(data.tourId)))
                is InputData.TourDetails -> listOf(
                    AppScreen.MyTripsList(TripsScreenContract.InputData(null)),
                    AppScreen.TourDetails(
                        TourDetailsScreenContract.InputData(
                            data.tourId,
                            data.preTripItems,
                            data.preTripItemTypeId,
                            data.dayId,
                            data.timeSlotId,
                            data.activityId
                        )
                    )
                )
            }
        }
        router.newRootChain(screens)

    }

}

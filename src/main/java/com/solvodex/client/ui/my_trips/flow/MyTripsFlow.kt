/*
 * Hosts the My Trips tab as a flow fragment whose screens live in one container view. Its
 * presentation model is built from the flow's input and the shared services, and it picks the
 * screens to show. Each screen that getFragment recognizes becomes a fragment that carries that
 * screen's own input. Intents for activity screens come from AppIntentFactory, using the hosting
 * activity.
 */
package com.solvodex.client.ui.my_trips.flow

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.auth.screen.AuthScreen
import com.solvodex.client.ui.find_trip.FindTripScreen
import com.solvodex.client.ui.find_trip_search.FindTripSearchScreen
import com.solvodex.client.ui.my_trips.flow.MyTripsFlowContract.InputData
import com.solvodex.client.ui.my_trips.trips.TripsScreen
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreen
import com.solvodex.client.v2.di.AppComponent

class MyTripsFlow : BaseFlow<InputData, MyTripsFlowPm>(R.layout.layout_container) {

    override val containerId get() = R.id.containerView

    override fun providePresentationModel() = MyTripsFlowPm(inputData, AppComponent.factory.services)

    /**
     * Only these five screen types can be shown inside the container. Any other NavigationScreen
     * returns null, so it gets no fragment here.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? =
        when (screen) {
            is AppScreen.MyTripsList -> TripsScreen.newInstance(screen.inputData)
            is AppScreen.Auth -> AuthScreen.newInstance(screen.inputData)
            is AppScreen.TourDetails -> TourDetailsScreen.newInstance(screen.inputData)
            is AppScreen.FindTrip -> FindTripScreen.newInstance(screen.inputData)
            is AppScreen.FindTripSearch -> FindTripSearchScreen.newInstance(screen.inputData)
            else -> null
        }

    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? =
        AppIntentFactory.getIntent(requireActivity(), screen)

    companion object {
        // Stores the input as a Bundle in the fragment arguments, so the flow is meant to be
        // created through this factory.
        fun newInstance(inputData: InputData) =
            MyTripsFlow().also {
                it.arguments = inputData.toBundle()
            }
    }
}

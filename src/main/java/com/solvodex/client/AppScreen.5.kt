package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.my_trips.flow.MyTripsFlowContract
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract
import com.solvodex.client.ui.pdf.PdfScreenContract
import kotlinx.parcelize.Parcelize

// Parcelable navigation screens, each carrying its own input data or values.
class AppScreen {

    @Parcelize
    data class Pdf(val inputData: PdfScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class Picker(val inputData: PickerScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class Map(val latitude: Double, val longitude: Double, val address: String?) :
        NavigationScreen()

    @Parcelize
    data class PkPassViewer(val uri: String) : NavigationScreen()

    @Parcelize
    data class MyTripsFlow(val inputData: MyTripsFlowContract.InputData) : NavigationScreen()

    @Parcelize
    data class MyTripsList(val inputData: TripsScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class PartyMembers(val inputData: PartyMembersScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class LocationStatuses(val inputData: LocationStatusesScreenContract.InputData) : NavigationScreen()

    /**
     * Unlike its neighbours, this screen carries its items as a single String rather than a typed
     * input, so whatever reads it must decode that String back into items itself.
     */
    @Parcelize
    data class PreTripItems(val itemsParcel: String) : NavigationScreen()

    @Parcelize
    data class PreTripText(val inputData: PreTripTextScreenContract.InputData) : NavigationScreen()
}

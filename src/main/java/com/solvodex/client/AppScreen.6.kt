package com.solvodex.client

import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract
import com.solvodex.client.features.feature_report_bug.ui.ReportBugScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.pre_trip.PreTripTypeScreenContract
import com.solvodex.client.ui.profile.flow.ProfileFlowContract
import com.solvodex.client.ui.region_itineraries.RegionItinerariesScreenContract
import com.solvodex.client.ui.top_flow.TopFlowContract
import kotlinx.parcelize.Parcelize

// Navigation screen types, each carrying its input data or value and made parcelable.
class AppScreen {

    @Parcelize
    data class TopFlow(val inputData: TopFlowContract.InputData) : NavigationScreen()

    @Parcelize
    data class PreTripType(val inputData: PreTripTypeScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class TourActivityDetails(
        val inputData: TourActivityDetailsScreenContract.InputData
    ) : NavigationScreen()

    @Parcelize
    data class QrScanner(val inputData: QrScannerScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class ReportBug(val inputData: ReportBugScreenContract.InputData) : NavigationScreen()

    /**
     * Objects carry no data, so every navigation to them is equal; data classes compare by their
     * input, so two screens with equal input are equal.
     */
    @Parcelize
    object ProfileDialog : NavigationScreen()

    @Parcelize
    object Settings : NavigationScreen()

    @Parcelize
    object Profile : NavigationScreen()

    @Parcelize
    data class ProfileFlow(val inputData: ProfileFlowContract.InputData) : NavigationScreen()

    @Parcelize
    data class RegionItineraries(
        val inputData: RegionItinerariesScreenContract.InputData
    ) : NavigationScreen()

    /**
     * Holds only the raw phone string; nothing here checks its format or emptiness before
     * navigation.
     */
    @Parcelize
    data class Skype(val phone: String) : NavigationScreen()

    /**
     * The text is passed as given, and an empty string is not rejected here.
     */
    @Parcelize
    data class Share(val text: String) : NavigationScreen()

}

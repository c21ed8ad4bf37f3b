/*
 * Hosts a stack of navigation screens inside one fragment container and decides how each screen is
 * shown. getFragment maps a known AppScreen to its fragment. getActivityIntent asks
 * AppIntentFactory for an intent, using the hosting activity. The flow's presentation model,
 * TopFlowPm, opens the screens from the input data as a new root chain when it is created.
 * handleNavigationMessage looks at outgoing NavigateTo messages. When one targets another TopFlow
 * that holds exactly one screen, it is rewritten to go to that screen directly, so no nested flow
 * is built for a single screen.
 */
package com.solvodex.client.ui.top_flow

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.base.BaseFlow
import com.solvodex.client.base.toBundle
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreen
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreen
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreen
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreen
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreen
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreen
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreen
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreen
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreen
import com.solvodex.client.features.feature_debug.ui.menu.DebugScreen
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiPickerScreen
import com.solvodex.client.features.feature_image_crop.ui.ImageCropScreen
import com.solvodex.client.features.feature_image_panorama.ImagePanoramaScreen
import com.solvodex.client.features.feature_picker.ui.PickerScreen
import com.solvodex.client.features.feature_report_bug.ui.ReportBugScreen
import com.solvodex.client.navigation.message.NavMessage
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.permissions.UserPermissionsScreen
import com.solvodex.client.rxpm.navigation.NavigationMessage
import com.solvodex.client.ui.app.AppIntentFactory
import com.solvodex.client.ui.assistant.screen.chat_channels.ChatChannelsScreen
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreen
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreen
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreen
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreen
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreen
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreen
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreen
import com.solvodex.client.ui.auth.screen.AuthScreen
import com.solvodex.client.ui.gallery.gallery_fullscreen.GalleryFullScreen
import com.solvodex.client.ui.gallery.gallery_grid.GalleryGridScreen
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreen
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreen
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreen
import com.solvodex.client.ui.my_trips_details.pre_trip.PreTripTypeScreen
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreen
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreen
import com.solvodex.client.ui.my_trips_details.tour_ticket_details.TourTicketDetailsScreen
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreen
import com.solvodex.client.ui.pdf.PdfScreen
import com.solvodex.client.ui.region_itineraries.RegionItinerariesScreen
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreen
import com.solvodex.client.ui.trip_type.TripTypeScreen
import com.solvodex.client.ui.youtube_player.YoutubePlayerScreen
import com.solvodex.client.v2.di.AppComponent

/**
 * The generic arguments bind this flow to TopFlowContract.InputData and TopFlowPm, and
 * layout_container is the layout resource given to BaseFlow for this fragment's view.
 */
class TopFlow : BaseFlow<TopFlowContract.InputData, TopFlowPm>(R.layout.layout_container) {

    /**
     * Resource id of the view that serves as the container for this flow's screen fragments; it is
     * declared alongside the layout_container layout passed to BaseFlow.
     */
    override val containerId = R.id.containerView

    /**
     * The model gets the same inputData this fragment carries, plus the services held by the
     * global AppComponent factory, so the screen list TopFlowPm opens is the one given to
     * newInstance.
     */
    override fun providePresentationModel(): TopFlowPm = TopFlowPm(inputData, AppComponent.factory.services)

    /**
     * Each known AppScreen is passed its own inputData through the target screen's newInstance;
     * UserPermissions is the one case built with no input. Any screen not listed here gets null,
     * meaning this flow has no fragment for it. AppScreen.TopFlow itself is such a screen. When a
     * new screen is added to AppScreen and must open inside this flow, it needs a branch here.
     */
    override fun getFragment(screen: NavigationScreen): Fragment? = when (screen) {
        is AppScreen.TripType -> TripTypeScreen.newInstance(screen.inputData)
        is AppScreen.ItineraryDetails -> ItineraryDetailsScreen.newInstance(screen.inputData)
        is AppScreen.TourActivityDetails -> TourActivityDetailsScreen.newInstance(screen.inputData)
        is AppScreen.GalleryGrid -> GalleryGridScreen.newInstance(screen.inputData)
        is AppScreen.GalleryFull -> GalleryFullScreen.newInstance(screen.inputData)
        is AppScreen.ImagePanorama -> ImagePanoramaScreen.newInstance(screen.inputData)
        is AppScreen.PreTripType -> PreTripTypeScreen.newInstance(screen.inputData)
        is AppScreen.PreTripText -> PreTripTextScreen.newInstance(screen.inputData)
        is AppScreen.Pdf -> PdfScreen.newInstance(screen.inputData)
        is AppScreen.UserPermissions -> UserPermissionsScreen.newInstance()
        is AppScreen.LocationStatuses -> LocationStatusesScreen.newInstance(screen.inputData)
        is AppScreen.YoutubePlayer -> YoutubePlayerScreen.newInstance(screen.inputData)
        is AppScreen.TourDocuments -> TourDocumentsScreen.newInstance(screen.inputData)
        is AppScreen.TourTickets -> TourTicketsScreen.newInstance(screen.inputData)
        is AppScreen.TourTicketDetails -> TourTicketDetailsScreen.newInstance(screen.inputData)
        is AppScreen.CountryPicker -> CountryPickerScreen.newInstance(screen.inputData)
        is AppScreen.ImageCrop -> ImageCropScreen.newInstance(screen.inputData)
        is AppScreen.ReportBug -> ReportBugScreen.newInstance(screen.inputData)
        is AppScreen.DebugMenu -> DebugScreen.newInstance(screen.inputData)
        is AppScreen.DebugEndpoints -> DebugEndpointScreen.newInstance(screen.inputData)
        is AppScreen.AudioPlayerFullScreen -> FullScreenAudioPlayerScreen.newInstance(screen.inputData)
        is AppScreen.CheckIn -> CheckInScreen.newInstance(screen.inputData)
        is AppScreen.AssignTags -> AssignTagsScreen.newInstance(screen.inputData)
        is AppScreen.QrScanner -> QrScannerScreen.newInstance(screen.inputData)
        is AppScreen.CheckInUserProfile -> CheckInUserProfileScreen.newInstance(screen.inputData)
        is AppScreen.CheckInEditInfo -> CheckInEditInfoScreen.newInstance(screen.inputData)
        is AppScreen.PartyMembers -> PartyMembersScreen.newInstance(screen.inputData)
        is AppScreen.TourDeparturePicker -> TourDeparturePickerScreen.newInstance(screen.inputData)
        is AppScreen.Auth -> AuthScreen.newInstance(screen.inputData)
        is AppScreen.ChatChannels -> ChatChannelsScreen.newInstance(screen.inputData)
        is AppScreen.ChatThreads -> ChatThreadsScreen.newInstance(screen.inputData)
        is AppScreen.ChatConversation -> ChatConversationScreen.newInstance(screen.inputData)
        is AppScreen.ChatMembers -> ChatMembersScreen.newInstance(screen.inputData)
        is AppScreen.ChatMessageReactions -> ChatMessageReactionsScreen.newInstance(screen.inputData)
        is AppScreen.ChatMemberProfile -> ChatMemberProfileScreen.newInstance(screen.inputData)
        is AppScreen.ChatReadStatus -> ChatReadStatusScreen.newInstance(screen.inputData)
        is AppScreen.ChatMessageTemplates -> ChatMessageTemplatesScreen.newInstance(screen.inputData)
        is AppScreen.Picker -> PickerScreen.newInstance(screen.inputData)
        is AppScreen.EmojiPicker -> EmojiPickerScreen.newInstance(screen.inputData)
        is AppScreen.RegionItineraries -> RegionItinerariesScreen.newInstance(screen.inputData)
        else -> null
    }

    /**
     * The context parameter is not used; the intent is built from requireActivity(), which throws
     * IllegalStateException if the fragment is not attached to an activity. Whatever
     * AppIntentFactory returns, including null, is passed straight back.
     */
    override fun getActivityIntent(context: Context, screen: NavigationScreen): Intent? {
        return AppIntentFactory.getIntent(requireActivity(), screen)
    }

    /**
     * Only NavigateTo messages whose target is AppScreen.TopFlow are inspected; every other
     * message goes unchanged to the base handler, whose Boolean result is returned. For example,
     * NavigateTo(TopFlow(screens = [Pdf])) becomes NavigateTo(Pdf), which getFragment maps to
     * PdfScreen instead of a nested flow. A TopFlow with zero screens, or with two or more, is
     * forwarded as given.
     */
    override fun handleNavigationMessage(message: NavigationMessage): Boolean = when (message) {
        is NavMessage.NavigateTo -> when (val screen = message.screen) {
            is AppScreen.TopFlow -> when (screen.inputData.screens.size) {
                // The size check of exactly 1 guarantees first() has an element and cannot throw
                // NoSuchElementException.
                1 -> super.handleNavigationMessage(NavMessage.NavigateTo(screen.inputData.screens.first()))
                else -> super.handleNavigationMessage(message)
            }
            else -> super.handleNavigationMessage(message)
        }
        else -> super.handleNavigationMessage(message)
    }

    /**
     * Construct this flow only through newInstance, so that its input data is present in the
     * fragment arguments.
     */
    companion object {
        /**
         * toBundle stores the input data as the fragment arguments. Android keeps those arguments
         * when it recreates the fragment, so the same screen list is available again after
         * recreation.
         */
        fun newInstance(inputData: TopFlowContract.InputData): TopFlow = TopFlow().apply {
            arguments = inputData.toBundle()
        }
    }
}

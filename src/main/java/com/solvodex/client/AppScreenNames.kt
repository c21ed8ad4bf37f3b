/*
 * Collects string constants used as screen identifiers, grouped under doc comments into reserved,
 * config, auth and tab screens. Each value is the PascalCase form of its constant name. As
 * compile-time constants they are inlined into callers, so a changed value takes effect only where
 * callers are rebuilt.
 */
package com.solvodex.client

object AppScreenNames {

    /** Reserved screen names. */
    const val ROOT = "Root"

    /** Config screen names. */
    const val TRIP_TYPE = "TripType"

    /**
     * Belongs to the config group under the preceding doc comment.
     */
    const val TOUR_DEPARTURE_PICKER = "TourDeparturePicker"

    /** Auth screen names. */
    const val AUTH = "Auth"

    /**
     * The verification steps and the country picker belong to the auth group.
     */
    const val AUTH_VERIFICATION = "AuthVerification"
    const val AUTH_VERIFICATION_CODE = "AuthVerificationCode"
    const val COUNTRY_PICKER = "CountryPicker"

    /** Tabs screen names. */
    const val HOME = "Home"

    /**
     * Everything from here to the end falls under the tabs doc comment, including screens such as
     * debug menus, media viewers, chat and permission screens.
     */
    const val ITINERARY = "Itinerary"
    const val MY_TRIP = "MyTrip"
    /**
     * The names ending in Tab are separate from Explore, MyTrips, Assistant and Profile, so a tab
     * and the screen inside it have distinct identifiers.
     */
    const val ASSISTANT_TAB = "AssistantTab"
    const val EXPLORE_TAB = "ExploreTab"
    const val MY_TRIPS_TAB = "MyTripsTab"
    const val PROFILE_TAB = "ProfileTab"
    const val EXPLORE = "Explore"
    const val MY_TRIPS = "MyTrips"
    const val MY_TRIP_ACTIVITY = "MyTripActivity"
    const val ASSISTANT = "Assistant"
    const val TOUR_TICKETS = "TourTickets"
    const val TOUR_TICKET_DETAILS = "TourTicketDetails"
    const val REGION_ITINERARIES = "RegionItineraries"
    const val GUIDE_CHANNELS = "GuideChannels"
    const val GUIDE_THREADS = "GuideThreads"
    const val GUIDE_COMMENTS = "GuideComments"
    const val PROFILE = "Profile"
    const val REPORT_BUG = "ReportBug"
    const val DEBUG_ENDPOINTS = "DebugEndpoints"
    const val DEBUG_MENU = "DebugMenu"
    const val ASSIGN_TAGS = "AssignTags"
    const val PRE_TRIP_ITEM_TEXT = "PreTripItemText"
    const val PRE_TRIP_ITEM_TYPE = "PreTripItemType"
    const val FIND_TRIP = "FindTrip"
    const val FIND_TRIP_RESULT = "FindTripResult"
    const val BROWSER = "Browser"
    const val EXTERNAL = "External"
    const val CHECK_IN = "CheckIn"
    const val CHECK_IN_EDIT_INFO = "CheckInEditInfo"
    const val CHECK_IN_USER_PROFILE = "CheckInUserProfile"
    const val QR_SCANNER = "QrScanner"
    const val GALLERY_GRID = "GalleryGrid"
    const val GALLERY_FULL_SCREEN = "GalleryFullScreen"
    const val PDF_VIEWER = "PdfViewer"
    const val VIDEO_PLAYER = "VideoPlayer"
    const val AUDIO_PLAYER_FULL_SCREEN = "AudioPlayerFullScreen"
    const val IMAGE_PANORAMA = "ImagePanorama"
    const val PERMISSIONS = "Permissions"
    const val CHAT_MEMBERS = "ChatMembers"
    const val CHAT_MESSAGE_REACTIONS = "ChatMessageReactions"
    /**
     * Unlike most values, this one and PickerScreen keep the Screen suffix, matching their
     * constant names.
     */
    const val EMOJI_PICKER_SCREEN = "EmojiPickerScreen"
    const val CHAT_MESSAGE_TEMPLATES = "ChatMessageTemplates"
    const val CHAT_MEMBER = "ChatMember"
    const val LOCATION_STATUSES = "LocationStatuses"
    const val CHAT_READ_STATUS = "ChatReadStatus"
    const val PICKER_SCREEN = "PickerScreen"
    const val PARTY_MEMBERS = "PartyMembers"
}

/*
 * Defines the app's navigation destinations as Parcelable subclasses of NavigationScreen, nested
 * in the AppScreen object, plus two helpers that wrap any screen in a TopFlow. Each destination
 * carries what it needs: its screen contract's input data, a URL or URI, a phone number, an email
 * address or text. The navigation layer can write these into a Parcel and rebuild them later, so
 * each class's writeToParcel and its Parcelable.Creator must agree on the exact bytes and their
 * order. Three styles appear: a companion object named CREATOR with a Parcel constructor, an
 * explicit @JvmField CREATOR property, and classes generated by @Parcelize.
 */
package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract
import com.solvodex.client.features.feature_check_in.ui.party_members.PartyMembersScreenContract
import com.solvodex.client.features.feature_check_in.ui.qr_scanner.QrScannerScreenContract
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract
import com.solvodex.client.features.feature_country_picker.ui.CountryPickerScreenContract
import com.solvodex.client.features.feature_debug.ui.endpoint.DebugEndpointScreenContract
import com.solvodex.client.features.feature_debug.ui.menu.DebugScreenContract
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract
import com.solvodex.client.features.feature_image_crop.ui.ImageCropScreenContract
import com.solvodex.client.features.feature_image_panorama.ImagePanoramaScreenContract
import com.solvodex.client.features.feature_picker.ui.PickerScreenContract
import com.solvodex.client.features.feature_report_bug.ui.ReportBugScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.assistant.flow.AssistantFlowContract
import com.solvodex.client.ui.assistant.screen.chat_channels.ChatChannelsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreenContract
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.ui.auth.verification.AuthVerificationScreenContract
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract
import com.solvodex.client.ui.explore.flow.ExploreFlowContract
import com.solvodex.client.ui.explore.screen.ExploreScreenContract
import com.solvodex.client.ui.find_trip.FindTripScreenContract
import com.solvodex.client.ui.find_trip_search.FindTripSearchScreenContract
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.home.HomeFlowContract
import com.solvodex.client.ui.itinerary_details.ItineraryDetailsScreenContract
import com.solvodex.client.ui.my_trips.flow.MyTripsFlowContract
import com.solvodex.client.ui.my_trips.trips.TripsScreenContract
import com.solvodex.client.ui.my_trips_details.activity_details.TourActivityDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.details.TourDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.location_statuses.LocationStatusesScreenContract
import com.solvodex.client.ui.my_trips_details.pre_trip.PreTripTypeScreenContract
import com.solvodex.client.ui.my_trips_details.pre_trip_text.PreTripTextScreenContract
import com.solvodex.client.ui.my_trips_details.tour_documents.TourDocumentsScreenContract
import com.solvodex.client.ui.my_trips_details.tour_ticket_details.TourTicketDetailsScreenContract
import com.solvodex.client.ui.my_trips_details.tour_tickets.TourTicketsScreenContract
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.ui.profile.flow.ProfileFlowContract
import com.solvodex.client.ui.region_itineraries.RegionItinerariesScreenContract
import com.solvodex.client.ui.top_flow.TopFlowContract
import com.solvodex.client.ui.tour_departure_picker.TourDeparturePickerScreenContract
import com.solvodex.client.ui.trip_type.TripTypeScreenContract
import com.solvodex.client.ui.youtube_player.YoutubePlayerScreenContract
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Navigation screen types that are parcelable data holders for their input data or URL.
 */
object AppScreen {

    /**
     * The parcel holds only the fields of the input data, written inline, with no marker or class
     * name for Auth itself. Being a data class, two Auth values with equal inputData are equal.
     */
    data class Auth(val inputData: AuthScreenContract.InputData) : NavigationScreen() {

        /**
         * parcelableCreator resolves the CREATOR of the reified InputData type and reads the
         * fields that inputData.writeToParcel produced. Reading anything before it would shift
         * every field after it.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<AuthScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the input's fields straight into this parcel and passes flags through
            // unchanged. The Parcel constructor above is the matching read, so the two must change
            // together.
            inputData.writeToParcel(parcel, flags)
        }

        /**
         * Zero declares that the written contents include no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static field called CREATOR on Auth.
         * Android looks up that field by name to rebuild the object, so renaming the companion
         * would stop Auth from being read back.
         */
        companion object CREATOR : Parcelable.Creator<Auth> {
            override fun createFromParcel(parcel: Parcel): Auth {
                // Delegates to the Parcel constructor, so the reading logic lives in one place.
                return Auth(parcel)
            }

            /**
             * Returns a typed array of the requested length with every slot null; for size 3 that
             * is [null, null, null]. Android fills it in when it reads arrays of this type.
             */
            override fun newArray(size: Int): Array<Auth?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Uses the same inline layout as Auth: the parcel holds only the fields of
     * AuthVerificationScreenContract.InputData, with nothing written for the wrapper.
     */
    data class AuthVerification(val inputData: AuthVerificationScreenContract.InputData) : NavigationScreen() {

        /**
         * Reads the fields that writeToParcel below wrote through the InputData's own
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<AuthVerificationScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AuthVerification> {
            override fun createFromParcel(parcel: Parcel): AuthVerification {
                return AuthVerification(parcel)
            }

            override fun newArray(size: Int): Array<AuthVerification?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds the verification code screen's input in the same inline layout: writeToParcel hands
     * the parcel to the input, and the Parcel constructor reads it back through the input's
     * creator.
     */
    data class AuthVerificationCode(val inputData: AuthVerificationCodeScreenContract.InputData) : NavigationScreen() {

        /**
         * The reified creator must be for the same InputData type that was written, or the fields
         * will be misread.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<AuthVerificationCodeScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion's name gives AuthVerificationCode its static CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<AuthVerificationCode> {
            override fun createFromParcel(parcel: Parcel): AuthVerificationCode {
                return AuthVerificationCode(parcel)
            }

            override fun newArray(size: Int): Array<AuthVerificationCode?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Wraps the chat channel list screen's input. It is parcelled inline like the classes above,
     * so the parcel holds only the input's fields.
     */
    data class ChatChannels(val inputData: ChatChannelsScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<ChatChannelsScreenContract.InputData>().createFromParcel(parcel)
        )

        /**
         * Must stay in step with the Parcel constructor, which expects the input's fields first
         * and nothing else.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChatChannels> {
            override fun createFromParcel(parcel: Parcel): ChatChannels {
                return ChatChannels(parcel)
            }

            override fun newArray(size: Int): Array<ChatChannels?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries the conversation screen's input. Round trip: writeToParcel writes the input's
     * fields, CREATOR.createFromParcel calls the Parcel constructor, and that constructor reads
     * the same fields back through parcelableCreator.
     */
    data class ChatConversation(val inputData: ChatConversationScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<ChatConversationScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChatConversation> {
            override fun createFromParcel(parcel: Parcel): ChatConversation {
                return ChatConversation(parcel)
            }

            override fun newArray(size: Int): Array<ChatConversation?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries the assistant flow's input using the same inline layout as the chat screens.
     */
    data class AssistantFlow(val inputData: AssistantFlowContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<AssistantFlowContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The named companion gives AssistantFlow the static CREATOR field that unparceling needs.
         */
        companion object CREATOR : Parcelable.Creator<AssistantFlow> {
            override fun createFromParcel(parcel: Parcel): AssistantFlow {
                return AssistantFlow(parcel)
            }

            override fun newArray(size: Int): Array<AssistantFlow?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Holds a URL, and the parcel holds just that one string.
     */
    data class Browser(val url: String) : NavigationScreen() {

        /**
         * The `!!` throws a NullPointerException if the string at this position is null.
         * writeToParcel writes url, which is a non-null String, so a parcel it produced holds a
         * value here.
         */
        constructor(parcel: Parcel) : this(
            url = parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // One string is written, so the constructor above reads exactly one string.
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Browser> {
            override fun createFromParcel(parcel: Parcel): Browser {
                return Browser(parcel)
            }

            override fun newArray(size: Int): Array<Browser?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries the full-screen audio player's input, parcelled inline through the input's own
     * writeToParcel and creator.
     */
    data class AudioPlayerFullScreen(val inputData: FullScreenAudioPlayerScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<FullScreenAudioPlayerScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Bound to the Parcel constructor, which does the actual reading.
         */
        companion object CREATOR : Parcelable.Creator<AudioPlayerFullScreen> {
            override fun createFromParcel(parcel: Parcel): AudioPlayerFullScreen {
                return AudioPlayerFullScreen(parcel)
            }

            override fun newArray(size: Int): Array<AudioPlayerFullScreen?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Carries the tag assignment screen's input in the inline layout.
     */
    data class AssignTags(val inputData: AssignTagsScreenContract.InputData) : NavigationScreen() {

        /**
         * Reads the AssignTagsScreenContract.InputData fields that writeToParcel below wrote.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcelableCreator<AssignTagsScreenContract.InputData>().createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AssignTags> {
            override fun createFromParcel(parcel: Parcel): AssignTags {
                return AssignTags(parcel)
            }

            override fun newArray(size: Int): Array<AssignTags?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Navigation screen holders for the chat and check-in screens, each wrapping its
    // screen's input data and making it parcelable.

    data class CheckIn(val inputData: CheckInScreenContract.InputData) : NavigationScreen() {

        /**
         * The companion is unnamed, so CREATOR is an ordinary property declared inside it rather
         * than the companion itself.
         */
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckIn> = object : Parcelable.Creator<CheckIn> {

                // With no Parcel constructor, the creator builds CheckIn directly from the input's
                // inline fields.
                override fun createFromParcel(parcel: Parcel): CheckIn {
                    // Reads the fields that writeToParcel below writes inline, so the two layouts
                    // match.
                    return CheckIn(
                        inputData = parcelableCreator<CheckInScreenContract.InputData>().createFromParcel(parcel)
                    )
                }

                // Gives an all-null array of the requested length, for example three nulls for
                // size 3.
                override fun newArray(size: Int): Array<CheckIn?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero: the contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the input's fields. The creator above reads exactly these fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    data class CheckInUserProfile(val inputData: CheckInUserProfileScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckInUserProfile> =
                object : Parcelable.Creator<CheckInUserProfile> {
                    // Reads the input fields inline to match writeToParcel, which writes them
                    // without a class name.
                    override fun createFromParcel(parcel: Parcel): CheckInUserProfile {
                        return CheckInUserProfile(
                            inputData = parcelableCreator<CheckInUserProfileScreenContract.InputData>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<CheckInUserProfile?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Changing this layout also means changing createFromParcel above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the check-in edit screen's input, using the same explicit-creator style as CheckIn.
     */
    data class CheckInEditInfo(val inputData: CheckInEditInfoScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckInEditInfo> =
                object : Parcelable.Creator<CheckInEditInfo> {
                    // Builds the screen from the inline input fields written by writeToParcel
                    // below.
                    override fun createFromParcel(parcel: Parcel): CheckInEditInfo {
                        return CheckInEditInfo(
                            inputData = parcelableCreator<CheckInEditInfoScreenContract.InputData>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<CheckInEditInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Passes flags through unchanged to the input's own writeToParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the chat threads screen's input, parcelled inline with an explicit static creator.
     */
    data class ChatThreads(val inputData: ChatThreadsScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatThreads> =
                object : Parcelable.Creator<ChatThreads> {
                    // Reads the ChatThreadsScreenContract.InputData fields that writeToParcel
                    // writes.
                    override fun createFromParcel(parcel: Parcel): ChatThreads {
                        return ChatThreads(
                            inputData = parcelableCreator<ChatThreadsScreenContract.InputData>().createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<ChatThreads?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the message template screen's input in the same inline layout.
     */
    data class ChatMessageTemplates(val inputData: ChatMessageTemplatesScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMessageTemplates> =
                object : Parcelable.Creator<ChatMessageTemplates> {
                    // The creator reads back what writeToParcel below writes: the input's fields
                    // and nothing more.
                    override fun createFromParcel(parcel: Parcel): ChatMessageTemplates {
                        return ChatMessageTemplates(
                            inputData = parcelableCreator<ChatMessageTemplatesScreenContract.InputData>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<ChatMessageTemplates?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the chat member list's input, parcelled inline.
     */
    data class ChatMembers(val inputData: ChatMembersScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMembers> =
                object : Parcelable.Creator<ChatMembers> {
                    // The creator has to use the ChatMembersScreenContract.InputData creator, the
                    // same type that writeToParcel wrote.
                    override fun createFromParcel(parcel: Parcel): ChatMembers {
                        return ChatMembers(
                            inputData = parcelableCreator<ChatMembersScreenContract.InputData>().createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<ChatMembers?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the read status screen's input in the inline layout.
     */
    data class ChatReadStatus(val inputData: ChatReadStatusScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatReadStatus> =
                object : Parcelable.Creator<ChatReadStatus> {
                    // Reads the input fields inline, matching writeToParcel below.
                    override fun createFromParcel(parcel: Parcel): ChatReadStatus {
                        return ChatReadStatus(
                            inputData = parcelableCreator<ChatReadStatusScreenContract.InputData>().createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<ChatReadStatus?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    data class ChatMemberProfile(val inputData: ChatMemberProfileScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMemberProfile> =
                object : Parcelable.Creator<ChatMemberProfile> {
                    // Builds the screen from the input fields written inline by writeToParcel.
                    override fun createFromParcel(parcel: Parcel): ChatMemberProfile {
                        return ChatMemberProfile(
                            inputData = parcelableCreator<ChatMemberProfileScreenContract.InputData>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<ChatMemberProfile?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries the message reactions screen's input in the inline layout.
     */
    data class ChatMessageReactions(val inputData: ChatMessageReactionsScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMessageReactions> =
                object : Parcelable.Creator<ChatMessageReactions> {
                    // Reads back the ChatMessageReactionsScreenContract.InputData fields in the
                    // order the input wrote them.
                    override fun createFromParcel(parcel: Parcel): ChatMessageReactions {
                        return ChatMessageReactions(
                            inputData = parcelableCreator<ChatMessageReactionsScreenContract.InputData>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<ChatMessageReactions?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }


    /**
     * Holds a deep link URL as a single parcelled string.
     */
    data class DeepLink(val url: String) : NavigationScreen() {

        /**
         * Reads the one string that writeToParcel writes. The `!!` would throw only if a null
         * string were stored here.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        /**
         * The companion named CREATOR supplies DeepLink's static creator field.
         */
        companion object CREATOR : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink = DeepLink(parcel)
            override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a URI string for an external audio player, parcelled as one string.
     */
    data class ExternalAudioPlayer(val uri: String) : NavigationScreen() {

        /**
         * Reads back the uri that writeToParcel wrote.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExternalAudioPlayer> {
            override fun createFromParcel(parcel: Parcel): ExternalAudioPlayer = ExternalAudioPlayer(parcel)
            override fun newArray(size: Int): Array<ExternalAudioPlayer?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a URL for an external browser; the parcel holds only that string.
     */
    data class ExternalBrowser(val url: String) : NavigationScreen() {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExternalBrowser> {
            override fun createFromParcel(parcel: Parcel): ExternalBrowser = ExternalBrowser(parcel)

            override fun newArray(size: Int): Array<ExternalBrowser?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds an email address as its only parcelled value.
     */
    data class Email(val email: String) : NavigationScreen() {
        /**
         * Reads the email string. A null at this position would make `!!` throw.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Email> {
            override fun createFromParcel(parcel: Parcel): Email = Email(parcel)
            override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a phone number for the dialer, parcelled as one string.
     */
    data class Dialer(val phone: String) : NavigationScreen() {
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
        }

        override fun describeContents(): Int = 0

        /**
         * Delegates to the Parcel constructor, which reads the phone string.
         */
        companion object CREATOR : Parcelable.Creator<Dialer> {
            override fun createFromParcel(parcel: Parcel): Dialer = Dialer(parcel)
            override fun newArray(size: Int): Array<Dialer?> = arrayOfNulls(size)
        }
    }

    /**
     * Unlike the inline classes, this one wraps its input with writeParcelable. That call writes
     * the input's class name before its fields, and readParcelable reads the name, loads that
     * class and calls its creator. Both sides must keep this wrapped form, because switching only
     * one of them to the inline form would misread the parcel.
     */
    data class ExploreFlow(val inputData: ExploreFlowContract.InputData) : NavigationScreen() {

        /**
         * readParcelable resolves the stored class name through ExploreFlow's class loader. The
         * `!!` throws if a null parcelable was stored, and writeToParcel never stores one because
         * inputData is non-null.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcel.readParcelable(ExploreFlow::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the class name and then the input's fields, using the same flags.
            parcel.writeParcelable(inputData, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ExploreFlow> {
            override fun createFromParcel(parcel: Parcel): ExploreFlow = ExploreFlow(parcel)
            override fun newArray(size: Int): Array<ExploreFlow?> = arrayOfNulls(size)
        }
    }

    /**
     * Has no Parcel constructor; CREATOR builds EmojiPicker directly from the input's inline
     * fields.
     */
    data class EmojiPicker(val inputData: EmojiScreenContract.InputData) : NavigationScreen() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<EmojiPicker> {
            /**
             * Reads the EmojiScreenContract.InputData fields that writeToParcel wrote inline.
             */
            override fun createFromParcel(parcel: Parcel): EmojiPicker =
                EmojiPicker(parcelableCreator<EmojiScreenContract.InputData>().createFromParcel(parcel))
            override fun newArray(size: Int): Array<EmojiPicker?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same wrapped layout as ExploreFlow: the input's class name comes first, then its
     * fields.
     */
    data class Explore(val inputData: ExploreScreenContract.InputData) : NavigationScreen() {

        /**
         * Looks up the stored class through Explore's class loader and fails on a null entry,
         * matching the non-null write below.
         */
        constructor(parcel: Parcel) : this(
            inputData = parcel.readParcelable(Explore::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(inputData, flags)
        }

        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<Explore> {
            override fun createFromParcel(parcel: Parcel): Explore = Explore(parcel)
            override fun newArray(size: Int): Array<Explore?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the country picker's input, written inline with no Parcel constructor.
     */
    data class CountryPicker(val inputData: CountryPickerScreenContract.InputData) : NavigationScreen() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CountryPicker> {
            /**
             * Rebuilds the input from its inline fields with the reified creator.
             */
            override fun createFromParcel(parcel: Parcel): CountryPicker =
                CountryPicker(parcelableCreator<CountryPickerScreenContract.InputData>().createFromParcel(parcel))
            override fun newArray(size: Int): Array<CountryPicker?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the debug endpoint screen's input, written inline.
     */
    data class DebugEndpoints(val inputData: DebugEndpointScreenContract.InputData) : NavigationScreen() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DebugEndpoints> {
            /**
             * Calls the input's CREATOR directly instead of parcelableCreator. Both read the same
             * inline fields.
             */
            override fun createFromParcel(parcel: Parcel): DebugEndpoints =
                DebugEndpoints(DebugEndpointScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DebugEndpoints?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the debug menu's input and parcels it the same way as DebugEndpoints.
     */
    data class DebugMenu(val inputData: DebugScreenContract.InputData) : NavigationScreen() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DebugMenu> {
            /**
             * Reads the input's inline fields through DebugScreenContract.InputData.CREATOR.
             */
            override fun createFromParcel(parcel: Parcel): DebugMenu =
                DebugMenu(DebugScreenContract.InputData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DebugMenu?> = arrayOfNulls(size)
        }
    }

    // Navigation screens of the app, each with the parcel reading and writing it needs.

    object LocationSettings : NavigationScreen() {

        /**
         * Zero: no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The singleton has no state; a placeholder value is written
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationSettings> {
            // Consumes exactly the single int written by writeToParcel, so the parcel position
            // matches the write.
            override fun createFromParcel(parcel: Parcel): LocationSettings {
                // Read the placeholder value, ignore it as it's always the same for singleton
                parcel.readInt()
                // Returns the existing object, so only one LocationSettings exists and identity
                // comparisons still hold after a round trip.
                return LocationSettings
            }

            override fun newArray(size: Int): Array<LocationSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps its input with writeParcelable, so the input's class name is written before its
     * fields, as with Explore.
     */
    data class HomeFlow(val inputData: HomeFlowContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // inputData is cast to Parcelable before writing. If the value is not Parcelable at
            // run time, the cast throws ClassCastException.
            parcel.writeParcelable(inputData as Parcelable, flags)
        }

        companion object CREATOR : Parcelable.Creator<HomeFlow> {
            override fun createFromParcel(parcel: Parcel): HomeFlow {
                // Reads the wrapped value through HomeFlow's class loader, then casts it to
                // HomeFlowContract.InputData. A null or a value of another type fails that
                // non-null cast with an exception.
                return HomeFlow(parcel.readParcelable<Parcelable>(HomeFlow::class.java.classLoader) as HomeFlowContract.InputData)
            }

            override fun newArray(size: Int): Array<HomeFlow?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds a URI string for an external video player, with no Parcel constructor.
     */
    data class ExternalVideoPlayer(val uri: String) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
        }

        companion object CREATOR : Parcelable.Creator<ExternalVideoPlayer> {
            override fun createFromParcel(parcel: Parcel): ExternalVideoPlayer {
                // Reads the single uri string that writeToParcel wrote. The `!!` throws on a
                // stored null.
                return ExternalVideoPlayer(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ExternalVideoPlayer?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries gallery input for the grid view, parcelled inline.
     */
    data class GalleryGrid(val inputData: GalleryScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<GalleryGrid> {
            override fun createFromParcel(parcel: Parcel): GalleryGrid {
                // Reads the GalleryScreenContract.InputData fields that writeToParcel wrote
                // inline.
                return GalleryGrid(parcelableCreator<GalleryScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GalleryGrid?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same input type as GalleryGrid but is a separate class. Because data class equality
     * checks the type, a GalleryFull and a GalleryGrid with equal inputData are not equal.
     */
    data class GalleryFull(val inputData: GalleryScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<GalleryFull> {
            override fun createFromParcel(parcel: Parcel): GalleryFull {
                // Rebuilds the shared gallery input from its inline fields.
                return GalleryFull(parcelableCreator<GalleryScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GalleryFull?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the trip finder's input, parcelled inline.
     */
    data class FindTrip(val inputData: FindTripScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<FindTrip> {
            override fun createFromParcel(parcel: Parcel): FindTrip {
                // The creator must use the same InputData type that writeToParcel wrote, or the
                // fields are misread.
                return FindTrip(parcelableCreator<FindTripScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FindTrip?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the trip search screen's input in the inline layout.
     */
    data class FindTripSearch(val inputData: FindTripSearchScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<FindTripSearch> {
            override fun createFromParcel(parcel: Parcel): FindTripSearch {
                return FindTripSearch(parcelableCreator<FindTripSearchScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FindTripSearch?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the itinerary details screen's input, parcelled inline.
     */
    data class ItineraryDetails(val inputData: ItineraryDetailsScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ItineraryDetails> {
            override fun createFromParcel(parcel: Parcel): ItineraryDetails {
                // Reads the ItineraryDetailsScreenContract.InputData fields written by
                // writeToParcel.
                return ItineraryDetails(parcelableCreator<ItineraryDetailsScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ItineraryDetails?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the image crop screen's input in the inline layout.
     */
    data class ImageCrop(val inputData: ImageCropScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ImageCrop> {
            override fun createFromParcel(parcel: Parcel): ImageCrop {
                // Rebuilds the crop input from the fields that inputData.writeToParcel wrote.
                return ImageCrop(parcelableCreator<ImageCropScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ImageCrop?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries the panorama screen's input, parcelled inline.
     */
    data class ImagePanorama(val inputData: ImagePanoramaScreenContract.InputData) : NavigationScreen() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<ImagePanorama> {
            override fun createFromParcel(parcel: Parcel): ImagePanorama {
                // Reads the panorama input's inline fields with the reified creator.
                return ImagePanorama(parcelableCreator<ImagePanoramaScreenContract.InputData>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ImagePanorama?> = arrayOfNulls(size)
        }
    }

    // Parcelable navigation screens, each carrying its own input data or values.

    @Parcelize
    data class Pdf(val inputData: PdfScreenContract.InputData) : NavigationScreen()

    @Parcelize
    data class Picker(val inputData: PickerScreenContract.InputData) : NavigationScreen()

    /**
     * The generated code writes latitude, longitude and address in declaration order. The nullable
     * address is written with a null marker, so a null address survives the round trip.
     */
    @Parcelize
    data class Map(val latitude: Double, val longitude: Double, val address: String?) :
        NavigationScreen()

    /**
     * Carries only a URI string.
     */
    @Parcelize
    data class PkPassViewer(val uri: String) : NavigationScreen()

    /**
     * Carries the my-trips flow's input through generated parceling.
     */
    @Parcelize
    data class MyTripsFlow(val inputData: MyTripsFlowContract.InputData) : NavigationScreen()

    /**
     * Carries the trip list screen's input.
     */
    @Parcelize
    data class MyTripsList(val inputData: TripsScreenContract.InputData) : NavigationScreen()

    /**
     * Carries the party members screen's input.
     */
    @Parcelize
    data class PartyMembers(val inputData: PartyMembersScreenContract.InputData) : NavigationScreen()

    /**
     * Carries the location statuses screen's input.
     */
    @Parcelize
    data class LocationStatuses(val inputData: LocationStatusesScreenContract.InputData) : NavigationScreen()

    /**
     * Carries a single String property, itemsParcel, which the generated code writes as a plain
     * string.
     */
    @Parcelize
    data class PreTripItems(val itemsParcel: String) : NavigationScreen()

    /**
     * Carries the pre-trip text screen's input.
     */
    @Parcelize
    data class PreTripText(val inputData: PreTripTextScreenContract.InputData) : NavigationScreen()

    // Navigation screen types, each carrying its input data or value and made parcelable.

    @Parcelize
    data class TopFlow(val inputData: TopFlowContract.InputData) : NavigationScreen()

    /**
     * Carries the pre-trip type screen's input.
     */
    @Parcelize
    data class PreTripType(val inputData: PreTripTypeScreenContract.InputData) : NavigationScreen()

    /**
     * Carries a tour activity's details input through generated parceling.
     */
    @Parcelize
    data class TourActivityDetails(
        val inputData: TourActivityDetailsScreenContract.InputData
    ) : NavigationScreen()

    @Parcelize
    internal data class QrScanner(val inputData: QrScannerScreenContract.InputData) : NavigationScreen()

    /**
     * Carries the bug report screen's input.
     */
    @Parcelize
    data class ReportBug(val inputData: ReportBugScreenContract.InputData) : NavigationScreen()

    /**
     * An object with no properties, so the generated parceling carries no values.
     */
    @Parcelize
    object ProfileDialog : NavigationScreen()

    /**
     * Another stateless object screen, parcelled by generated code.
     */
    @Parcelize
    object Settings : NavigationScreen()

    /**
     * Stateless object screen with no constructor properties to parcel.
     */
    @Parcelize
    object Profile : NavigationScreen()

    /**
     * Carries the profile flow's input.
     */
    @Parcelize
    data class ProfileFlow(val inputData: ProfileFlowContract.InputData) : NavigationScreen()

    /**
     * Carries the region itineraries screen's input.
     */
    @Parcelize
    data class RegionItineraries(
        val inputData: RegionItinerariesScreenContract.InputData
    ) : NavigationScreen()

    /**
     * Holds a phone number as its one parcelled string.
     */
    @Parcelize
    data class Skype(val phone: String) : NavigationScreen()

    /**
     * Holds the text to share as its one parcelled string.
     */
    @Parcelize
    data class Share(val text: String) : NavigationScreen()

    /**
     * Carries the departure picker's input through generated parceling.
     */
    @Parcelize
    data class TourDeparturePicker(
        val inputData: TourDeparturePickerScreenContract.InputData
    ) : NavigationScreen()

    /**
     * Carries the tour details screen's input.
     */
    @Parcelize
    data class TourDetails(val inputData: TourDetailsScreenContract.InputData) : NavigationScreen()

    /**
     * Carries the tour documents screen's input.
     */
    @Parcelize
    data class TourDocuments(val inputData: TourDocumentsScreenContract.InputData) : NavigationScreen()

    /**
     * Carries one ticket's details input.
     */
    @Parcelize
    data class TourTicketDetails(
        val inputData: TourTicketDetailsScreenContract.InputData
    ) : NavigationScreen()

    /**
     * Carries the ticket list screen's input.
     */
    @Parcelize
    data class TourTickets(val inputData: TourTicketsScreenContract.InputData) : NavigationScreen()

    /**
     * Carries the trip type screen's input.
     */
    @Parcelize
    data class TripType(val inputData: TripTypeScreenContract.InputData) : NavigationScreen()

    /**
     * Stateless object screen with nothing to write.
     */
    @Parcelize
    object UserPermissions : NavigationScreen()

    /**
     * Holds a phone number as its one parcelled string.
     */
    @Parcelize
    data class WhatsApp(val phone: String) : NavigationScreen()

    /**
     * Carries the video player screen's input.
     */
    @Parcelize
    data class YoutubePlayer(val inputData: YoutubePlayerScreenContract.InputData) : NavigationScreen()
}

@JvmName("wrapScreenInTopFlow")
fun NavigationScreen.wrapInTopFlow(): AppScreen.TopFlow = wrapInTopFlow(this)

/**
 * Builds a TopFlow whose input list holds exactly this one screen; for example,
 * wrapInTopFlow(AppScreen.Settings) gives a TopFlow over listOf(Settings). A screen that is
 * already a TopFlow is wrapped again, not returned as it is.
 */
fun wrapInTopFlow(screen: NavigationScreen): AppScreen.TopFlow =
    AppScreen.TopFlow(TopFlowContract.InputData(listOf(screen)))

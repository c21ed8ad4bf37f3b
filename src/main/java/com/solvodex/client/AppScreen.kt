package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable

import com.solvodex.client.features.feature_audio_player.ui.full_screen.FullScreenAudioPlayerScreenContract
import com.solvodex.client.features.feature_check_in.ui.assign_tags.AssignTagsScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.assistant.flow.AssistantFlowContract
import com.solvodex.client.ui.assistant.screen.chat_channels.ChatChannelsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.ui.auth.verification.AuthVerificationScreenContract
import com.solvodex.client.ui.auth.verification_code.AuthVerificationCodeScreenContract

/**
 * Navigation screen types that are parcelable data holders for their input data or URL.
 */
object AppScreen {

    /**
     * Wraps the auth screen's InputData so it can travel through navigation and survive process
     * restoration; equality and hashing come from the data class over inputData alone.
     */
    data class Auth(val inputData: AuthScreenContract.InputData) : NavigationScreen() {

        /**
         * The nested InputData is written and read inline with no null marker or type tag, so this
         * constructor must consume exactly what writeToParcel produced, in the same order.
         */
        constructor(parcel: Parcel) : this(
            inputData = AuthScreenContract.InputData.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates the whole payload to InputData; if another field is added to this class,
            // it must be written after this call and read after createFromParcel in the same
            // order.
            inputData.writeToParcel(parcel, flags)
        }

        /**
         * Returns 0 because no file descriptors are written; this must change if InputData ever
         * writes one.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR because Android looks up a static field of that exact
         * name to rebuild the screen from a parcel; renaming it breaks restoration.
         */
        companion object CREATOR : Parcelable.Creator<Auth> {
            override fun createFromParcel(parcel: Parcel): Auth {
                return Auth(parcel)
            }

            /**
             * Arrays are filled with nulls as the Parcelable.Creator contract expects; callers
             * populate the slots afterwards.
             */
            override fun newArray(size: Int): Array<Auth?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class AuthVerification(val inputData: AuthVerificationScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = AuthVerificationScreenContract.InputData.CREATOR.createFromParcel(parcel)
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

    data class AuthVerificationCode(val inputData: AuthVerificationCodeScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = AuthVerificationCodeScreenContract.InputData.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AuthVerificationCode> {
            override fun createFromParcel(parcel: Parcel): AuthVerificationCode {
                return AuthVerificationCode(parcel)
            }

            override fun newArray(size: Int): Array<AuthVerificationCode?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class ChatChannels(val inputData: ChatChannelsScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = ChatChannelsScreenContract.InputData.CREATOR.createFromParcel(parcel)
        )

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

    data class ChatConversation(val inputData: ChatConversationScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = ChatConversationScreenContract.InputData.CREATOR.createFromParcel(parcel)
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

    data class AssistantFlow(val inputData: AssistantFlowContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = AssistantFlowContract.InputData.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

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
     * The only screen here that carries a raw string instead of a contract InputData.
     */
    data class Browser(val url: String) : NavigationScreen() {

        /**
         * The `!!` throws on a null string, so a Browser must never be written with a value the
         * parcel reads back as null; url is non-null in Kotlin, which keeps the write side
         * consistent.
         */
        constructor(parcel: Parcel) : this(
            url = parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the url is written, so the reading constructor must read exactly one string to
            // stay aligned with anything written after it in the same parcel.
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

    data class AudioPlayerFullScreen(val inputData: FullScreenAudioPlayerScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = FullScreenAudioPlayerScreenContract.InputData.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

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
     * Like the other screens, the parcel format of this type is exactly the format of its
     * InputData, so changes to AssignTagsScreenContract.InputData serialization change this
     * screen's format too.
     */
    data class AssignTags(val inputData: AssignTagsScreenContract.InputData) : NavigationScreen() {

        constructor(parcel: Parcel) : this(
            inputData = AssignTagsScreenContract.InputData.CREATOR.createFromParcel(parcel)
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

}

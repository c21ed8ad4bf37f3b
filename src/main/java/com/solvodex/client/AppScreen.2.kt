package com.solvodex.client

import android.os.Parcel
import android.os.Parcelable
import com.solvodex.client.features.feature_check_in.ui.check_in.CheckInScreenContract
import com.solvodex.client.features.feature_check_in.ui.edit_info.CheckInEditInfoScreenContract
import com.solvodex.client.features.feature_check_in.ui.user_profile.CheckInUserProfileScreenContract
import com.solvodex.client.navigation.screen.NavigationScreen
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreenContract

// Navigation screen holders for the chat and check-in screens, each wrapping its
// screen's input data and making it parcelable.
class AppScreen {

    /**
     * Each screen class delegates its parcel format entirely to its contract's InputData, so
     * changing an InputData's write or read logic changes this screen's parcel format too.
     */
    data class CheckIn(val inputData: CheckInScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckIn> = object : Parcelable.Creator<CheckIn> {

                override fun createFromParcel(parcel: Parcel): CheckIn {
                    // Reads exactly what writeToParcel wrote: the input data's CREATOR consumes
                    // the same bytes that inputData.writeToParcel produced. Adding any field to
                    // this class means writing it and reading it here in the same order, or every
                    // later read from the parcel shifts.
                    return CheckIn(
                        inputData = CheckInScreenContract.InputData.CREATOR.createFromParcel(parcel)
                    )
                }

                // The framework uses this to allocate typed arrays when unparceling arrays of
                // screens; slots start null and are filled by createFromParcel.
                override fun newArray(size: Int): Array<CheckIn?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero means the parcel carries no file descriptors; if an InputData ever writes one, this
         * must report CONTENTS_FILE_DESCRIPTOR instead.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The parcel holds nothing but the input data's own fields, with no type tag or
            // wrapper, so the reader must know which screen class it is decoding; a parcel written
            // by one screen class cannot be read back by another.
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Follows the same scheme as CheckIn: the parcel contains only the input data, and the creator
     * reads it back with the input data's own CREATOR.
     */
    data class CheckInUserProfile(val inputData: CheckInUserProfileScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckInUserProfile> =
                object : Parcelable.Creator<CheckInUserProfile> {
                    override fun createFromParcel(parcel: Parcel): CheckInUserProfile {
                        // Must read in the same order writeToParcel writes; the input data is the
                        // only content.
                        return CheckInUserProfile(
                            inputData = CheckInUserProfileScreenContract.InputData.CREATOR.createFromParcel(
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Same parcel scheme as CheckIn, keyed on the edit-info input data.
     */
    data class CheckInEditInfo(val inputData: CheckInEditInfoScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CheckInEditInfo> =
                object : Parcelable.Creator<CheckInEditInfo> {
                    override fun createFromParcel(parcel: Parcel): CheckInEditInfo {
                        return CheckInEditInfo(
                            inputData = CheckInEditInfoScreenContract.InputData.CREATOR.createFromParcel(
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            inputData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Same parcel scheme as CheckIn, keyed on the chat threads input data.
     */
    data class ChatThreads(val inputData: ChatThreadsScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatThreads> =
                object : Parcelable.Creator<ChatThreads> {
                    override fun createFromParcel(parcel: Parcel): ChatThreads {
                        return ChatThreads(
                            inputData = ChatThreadsScreenContract.InputData.CREATOR.createFromParcel(parcel)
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
     * Same parcel scheme as CheckIn, keyed on the message templates input data.
     */
    data class ChatMessageTemplates(val inputData: ChatMessageTemplatesScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMessageTemplates> =
                object : Parcelable.Creator<ChatMessageTemplates> {
                    override fun createFromParcel(parcel: Parcel): ChatMessageTemplates {
                        return ChatMessageTemplates(
                            inputData = ChatMessageTemplatesScreenContract.InputData.CREATOR.createFromParcel(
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
     * Same parcel scheme as CheckIn, keyed on the chat members input data.
     */
    data class ChatMembers(val inputData: ChatMembersScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMembers> =
                object : Parcelable.Creator<ChatMembers> {
                    override fun createFromParcel(parcel: Parcel): ChatMembers {
                        return ChatMembers(
                            inputData = ChatMembersScreenContract.InputData.CREATOR.createFromParcel(parcel)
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
     * Same parcel scheme as CheckIn, keyed on the read status input data.
     */
    data class ChatReadStatus(val inputData: ChatReadStatusScreenContract.InputData) : NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatReadStatus> =
                object : Parcelable.Creator<ChatReadStatus> {
                    override fun createFromParcel(parcel: Parcel): ChatReadStatus {
                        return ChatReadStatus(
                            inputData = ChatReadStatusScreenContract.InputData.CREATOR.createFromParcel(parcel)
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

    /**
     * Same parcel scheme as CheckIn, keyed on the member profile input data.
     */
    data class ChatMemberProfile(val inputData: ChatMemberProfileScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMemberProfile> =
                object : Parcelable.Creator<ChatMemberProfile> {
                    override fun createFromParcel(parcel: Parcel): ChatMemberProfile {
                        return ChatMemberProfile(
                            inputData = ChatMemberProfileScreenContract.InputData.CREATOR.createFromParcel(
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
     * Same parcel scheme as CheckIn, keyed on the message reactions input data.
     */
    data class ChatMessageReactions(val inputData: ChatMessageReactionsScreenContract.InputData) :
        NavigationScreen() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ChatMessageReactions> =
                object : Parcelable.Creator<ChatMessageReactions> {
                    override fun createFromParcel(parcel: Parcel): ChatMessageReactions {
                        return ChatMessageReactions(
                            inputData = ChatMessageReactionsScreenContract.InputData.CREATOR.createFromParcel(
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
}

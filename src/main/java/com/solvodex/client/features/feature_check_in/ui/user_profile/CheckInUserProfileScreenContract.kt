/*
 * Groups the state, input and payload types of a check-in user profile screen under one contract.
 * UiState holds what is shown, while DomainState holds the loaded check-in and app-user data for
 * one user id. InputData is parcelable so it can carry the tour and user ids into the screen.
 */
package com.solvodex.client.features.feature_check_in.ui.user_profile

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_check_in.domain.model.CheckInCompositeState
import com.solvodex.client.features.feature_check_in.domain.model.CheckInMode
import com.solvodex.client.features.feature_check_in.domain.model.CheckInUser
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import kotlinx.parcelize.Parcelize

interface CheckInUserProfileScreenContract {
    data class UiState(
        val image: Image?,
        val title: Text,
        val status: Text,
        val menu: List<MenuItem>,
        val items: List<Item>,
    ) : State.Ui

    data class DomainState(
        val userId: Long,
        val checkInState: Data<CheckInCompositeState>,
        val appUser: Data<User>,
    ) : State.Domain {
        /**
         * A getter, so it is recomputed on each read; it is null while content is absent or when
         * the composite state is any case other than Active.
         */
        val activeState get() = checkInState.content as? CheckInCompositeState.Active
    }

    @Parcelize
    data class InputData(
        val tourId: Long,
        val userId: Long,
    ) : IOData.Input

    /**
     * Only PartyMembers carries nothing, and AssignTags is a data class because it needs two
     * values.
     */
    sealed interface Parcel {
        data object PartyMembers : Parcel
        @JvmInline value class Chat(val uniqueName: String) : Parcel
        data class AssignTags(val checkInMode: CheckInMode, val user: CheckInUser) : Parcel
        @JvmInline value class EditCheckInNotes(val user: CheckInUser) : Parcel
        @JvmInline value class EditEmail(val user: CheckInUser) : Parcel
        @JvmInline value class EditPhone(val user: CheckInUser) : Parcel
        @JvmInline value class ViewCheckInNotes(val user: CheckInUser) : Parcel
        @JvmInline value class ViewBookingNotes(val user: CheckInUser) : Parcel
    }

    companion object {
        /**
         * Companion constant, reachable without an instance as
         * CheckInUserProfileScreenContract.CHAT_MENU.
         */
        const val CHAT_MENU = "chat_menu"
    }
}

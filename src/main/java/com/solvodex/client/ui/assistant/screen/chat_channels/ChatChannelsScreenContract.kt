/*
 * Groups the types of the chat channels screen: its input, the domain state that holds loaded data
 * and filters, the UI state shown on screen, and the mapper between them. The mapper also builds
 * the channel dialog and the text shown for a mute result.
 */
package com.solvodex.client.ui.assistant.screen.chat_channels

import android.os.Parcelable
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole
import kotlinx.parcelize.Parcelize

interface ChatChannelsScreenContract {

    /**
     * The channels list takes no input; the object only travels through the screen arguments.
     */
    @Parcelize
    data object InputData : IOData.Input, Parcelable

    /**
     * connection is null when no connection banner is shown.
     */
    data class UiState(
        val title: Text,
        val menu: List<MenuItem>,
        val connection: Text?,
        val items: List<Item>,
        val searchHint: Text?
    ) : State.Ui

    /**
     * timestamp is refreshed periodically, so relative message times are mapped again.
     */
    data class DomainState(
        val loading: Boolean,
        val user: Data<User>,
        val channels: Data<List<Channel>>,
        val participants: Data<List<Participant>>,
        val connectionState: ConnectionState?,
        val searchState: SearchDomainState = SearchDomainState.EMPTY,
        val unreadFilterOn: Boolean,
        val timestamp: Long
    ) : State.Domain

    /**
     * A marker type; OpenDashboard carries no data, so a single instance serves every use.
     */
    interface Parcel {
        object OpenDashboard : Parcel
    }

    /**
     * Besides mapping domain state to UI state, it builds the dialog for a channel and the text
     * shown after its notification level changes, both depending on the user's role.
     */
    interface Mapper : ScreenStateMapper<DomainState, UiState> {

        fun mapChannelDialog(channel: Channel, userRole: UserRole): Dialog.Model

        fun mapChanelMuteResult(channel: Conversation, userRole: UserRole, level: NotificationLevel): Text
    }

    companion object {
        /**
         * Kept as a constant so that every user of the key compares the same string.
         */
        const val EMPTY_UNREAD_PAYLOAD = "empty_unread_payload"
    }
}

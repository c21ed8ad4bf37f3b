/*
 * Holds the data shapes and mapping contract for one chat-threads screen. The screen opens with
 * InputData carrying a conversation id. A ScreenMapper turns the DomainState of user, channel and
 * participants, plus connection, search and unread-filter flags, into the UiState the view
 * renders. The same mapper builds the conversation and "more" menu dialogs and the text shown
 * after a mute.
 */
package com.solvodex.client.ui.assistant.screen.chat_threads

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
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.SearchDomainState
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole
import kotlinx.parcelize.Parcelize

interface ChatThreadsScreenContract {

    @Parcelize
    data class InputData(val id: Conversation.Id) : IOData.Input, Parcelable

    /**
     * Title, items and menu are always set, while the nullable fields may be absent.
     */
    data class UiState(
        val title: Text,
        val subTitle: Text?,
        val image: Image?,
        val connection: Text?,
        val items: List<Item>,
        val menu: List<MenuItem>,
        val tags: List<TagItem>?,
        val searchHint: Text?
    ) : State.Ui

    /**
     * Search defaults to SearchDomainState.EMPTY, but unreadFilterOn has no default and follows
     * it, so a caller that skips search must pass unreadFilterOn by name.
     */
    data class DomainState(
        val user: Data<User>,
        val channel: Data<Channel>,
        val participants: Data<List<Participant>>,
        val connection: ConnectionState?,
        val search: SearchDomainState = SearchDomainState.EMPTY,
        val unreadFilterOn: Boolean
    ) : State.Domain

    interface Menu {

        object More : Menu

    }

    interface DialogAction {

        /**
         * Profile is the only action that carries data: the subject id it refers to.
         */
        data class Profile(
            val subjectId: Long
        ) : DialogAction

        object MarkAsRead : DialogAction

        object Search : DialogAction

        object FilterUnread : DialogAction
    }

    interface ScreenMapper : ScreenStateMapper<DomainState, UiState> {

        fun mapConversationDialog(conversation: Conversation, participants: List<Participant>, user: User): Dialog.Model

        fun mapThreadMuteResult(conversation: Conversation, subject: Participant?, role: UserRole, level: NotificationLevel): Text

        /**
         * Unlike the thread variant, this takes no participant, so its text depends only on
         * conversation, role and level.
         */
        fun mapChanelMuteResult(conversation: Conversation, role: UserRole, level: NotificationLevel): Text

        fun mapMoreMenu(domainState: DomainState): Dialog.Model

    }

    companion object {
        const val EMPTY_UNREAD_PAYLOAD = "empty_unread_payload"
    }
}

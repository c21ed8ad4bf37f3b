/*
 * Declares the pieces of a conversation-thread screen and how state flows between them. A
 * domain-side state holds the loaded data, and a mapper turns it into the UI state the screen
 * renders. The same mapper builds the dialog models for attachments, message and "more" menus, and
 * the text shown after a mute change. Sealed hierarchies list the dialog actions, menu entries and
 * parcel payloads the screen can receive, and a parcelable input carries the starting thread.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole
import kotlinx.parcelize.Parcelize

interface ChatConversationScreenContract {

    /**
     * Only the id is unwrapped, so the screen can be keyed before anything loads. Each other value
     * except connectionState sits in Data, so each can load or fail separately.
     */
    data class DomainState(
        val id: Conversation.Id,
        val user: Data<User>,
        val threadConversation: Data<Conversation>,
        val threadMessages: Data<List<MessagesGroup>>,
        val participants: Data<List<Participant>>,
        val typing: Data<Set<String>>,
        val connectionState: ConnectionState?,
    ) : State.Domain

    /**
     * Title, status, items and menu items are always present, while connection, image and tags may
     * be null.
     */
    data class UiState(
        val title: Text,
        val connection: Text?,
        val image: Image?,
        val status: Status,
        val inputEnabled: Boolean,
        val items: List<Item>,
        val menuItems: List<MenuItem>,
        val tags: List<TagItem>?,
    ) : State.Ui

    /**
     * Status is either an Info banner with both text and image, or the single Hidden object.
     */
    sealed class Status {
        data class Info(
            val text: Text,
            val image: Image,
        ) : Status()

        object Hidden : Status()
    }

    /**
     * Because Content is its own sealed interface under Attachments, a when over Content must
     * handle Photo, Video, File and Audio, while Template stays a sibling outside it.
     */
    sealed interface DialogAction {
        sealed interface Attachments : DialogAction {
            data object Template : Attachments

            sealed interface Content : Attachments {
                data object Photo : Content

                data object Video : Content

                data object File : Content

                data object Audio : Content
            }
        }

        data object SaveToDownloads : DialogAction

        data object SaveToGallery : DialogAction

        data object SaveToMusic : DialogAction

        data object Copy : DialogAction

        data object MarkAsUnRead : DialogAction

        data object Members : DialogAction

        data object ReadStatus : DialogAction
    }

    sealed interface Menu {

        object Info : Menu
    }

    /**
     * Parcel subtypes bundle the arguments that one reaction or emoji action needs, so each can be
     * passed as a single value.
     */
    sealed interface Parcel {
        data class OpenReactions(
            val sid: Sid,
            val index: Long,
            val emoji: String?,
        ) : Parcel

        data class AddOrRemoveReaction(
            val message: Message,
            val reaction: MessageReaction,
        ) : Parcel

        data class OpenEmojiPicker(
            val message: Message,
            val selectedEmojis: Set<Emoji>,
        ) : Parcel
    }

    @Parcelize
    data class InputData(
        val thread: Conversation,
        val syncThread: Boolean = false,
    ) : IOData.Input

    /**
     * On top of the inherited DomainState-to-UiState mapping, each method here builds one dialog
     * or message from plain domain values rather than from DomainState.
     */
    interface Mapper : ScreenStateMapper<DomainState, UiState> {

        fun mapAttachmentsDialog(user: User): Dialog.Model

        fun mapMessageMenu(
            message: Message,
            participants: List<Participant>,
            userRole: UserRole,
            commonUsedEmojis: List<EmojiModel>,
        ): Dialog.Model

        /**
         * The nullable return lets the mapper decline to build a menu for a given conversation and
         * role.
         */
        fun mapMoreMenu(conversation: Conversation, userRole: UserRole): Dialog.Model?

        fun mapThreadMuteResult(
            thread: Conversation,
            subject: Participant?,
            userRole: UserRole,
            level: NotificationLevel,
        ): Text
    }
}

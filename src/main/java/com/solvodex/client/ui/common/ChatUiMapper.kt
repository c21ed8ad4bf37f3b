/*
 * Declares the contract for turning chat domain objects (conversations, participants, messages,
 * notification levels and connection state) into UI-kit values such as Text, Image, tag lists,
 * list items, dialog models and menu items. Only signatures are declared, so the formatting rules
 * belong to the implementing class. Many results are nullable, so callers must be ready to receive
 * nothing. DialogAction and Menu are sealed, so a when over them can be exhaustive without an else
 * branch.
 */
package com.solvodex.client.ui.common

import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

interface ChatUiMapper {
    /**
     * The count is nullable and the notification level defaults to null, so callers may pass only
     * a possibly missing count. The nullable result lets a row have no end model at all.
     */
    fun mapUnreadCount(
        count: Long?,
        notificationLevel: NotificationLevel? = null,
    ): RowTwoLinesItem.TitleEndModel?
    fun mapChannelName(
        conversation: Conversation,
        unreadCount: Long,
        userRole: UserRole,
        forRow: Boolean
    ): Text
    /**
     * Returns a non-null list, so callers can iterate it directly, while mapTags and mapUserTags
     * below may return null.
     */
    fun mapChannelNameTags(conversation: Conversation, unreadCount: Long, userRole: UserRole): List<TagItem>
    /**
     * Callers of this method and of mapUserTags must handle both null and an empty list, because
     * either result is allowed.
     */
    fun mapTags(conversation: Conversation, excludeUserTags: Boolean): List<TagItem>?
    fun mapUserTags(conversation: Conversation): List<TagItem>?
    fun mapChannelSubTitle(
        conversation: Conversation,
        unreadCount: Long,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
        forRow: Boolean
    ): Text
    /**
     * Channel methods take a UserRole or a full User, and thread methods also take a nullable
     * subject participant, so the same conversation can be labelled differently per viewer.
     */
    fun mapThreadStatus(conversation: Conversation, userRole: UserRole): Text?
    fun mapChannelImage(conversation: Conversation): Image
    fun mapParticipantImage(participant: Participant): Image?

    fun mapParticipantName(sid: Sid, participant: Participant, user: User): Text
    /**
     * Both author mappers take the identity string plus a nullable Participant, so they can be
     * called for a message whose author has no Participant object.
     */
    fun mapAuthorName(
        conversationSid: Sid,
        authorIdentity: String,
        participant: Participant?,
        user: User,
        includeRole: Boolean
    ): Text?
    fun mapAuthorImage(authorIdentity: String, participant: Participant?, userRole: UserRole): Image?

    fun mapThreadName(conversation: Conversation, subject: Participant?, userRole: UserRole, forRow: Boolean): Text
    /**
     * The subject is nullable here and in the thread name, subtitle, mute-result and empty-state
     * mappers, so each must cope with a thread that has no subject.
     */
    fun mapThreadImage(conversation: Conversation, subject: Participant?, userRole: UserRole): Image?
    fun mapThreadSubTitle(
        conversation: Conversation,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        subject: Participant?,
        user: User
    ): Text

    /**
     * Takes a Conversation.Id, unlike the participant name and row mappers, which take a Sid.
     */
    fun mapParticipantRole(participant: Participant, conversationId: Conversation.Id): Text?
    fun mapLastMessageTime(conversation: Conversation, lastMessage: Message?): Text?
    fun mapMessageStatus(message: Message): ChatStatusItem.Model?
    fun mapParticipantRow(
        sid: Sid,
        participant: Participant,
        user: User,
        showDivider: Boolean,
    ): Item
    /**
     * WhatsApp and Skype availability arrive as plain flags, so the mapper itself does not check
     * what is installed or reachable.
     */
    fun mapCallDialog(
        sid: Sid,
        participant: Participant,
        user: User,
        whatsAppAvailable: Boolean,
        skypeAvailable: Boolean,
    ): Dialog.Model
    /**
     * A null state is accepted, and the nullable result allows no text for it.
     */
    fun mapConnectionState(state: ConnectionState?): Text?

    fun mapNotificationLevelDialogItem(
        isMuteSupported: Boolean,
        isMuted: Boolean,
    ): Item?
    fun mapNotificationLevelMenu(
        isMuteSupported: Boolean,
        isMuted: Boolean,
    ): MenuItem?
    fun mapSmallNotificationLevelIcon(level: NotificationLevel): Image?

    fun mapChannelMuteResult(channel: Conversation, userRole: UserRole, level: NotificationLevel): Text
    fun mapThreadMuteResult(
        thread: Conversation,
        subject: Participant?,
        userRole: UserRole,
        level: NotificationLevel,
    ): Text
    fun mapDatesTags(conversation: Conversation): List<TagItem>
    fun mapThreadEmptyState(
        conversation: Conversation,
        subject: Participant?,
        userRole: UserRole,
        style: Text.Style
    ): Text?

    sealed interface DialogAction {
        // Each value class wraps only the phone string, so two instances are equal exactly when
        // their strings are equal.
        @JvmInline
        value class Phone(val phone: String) : DialogAction

        @JvmInline
        value class WhatsApp(val phone: String) : DialogAction

        @JvmInline
        value class Skype(val phone: String) : DialogAction

        // Mute and unmute carry no data, so they are singleton objects that can be matched by
        // identity.
        object MuteChat : DialogAction

        object UnMuteChat : DialogAction
    }

    /**
     * Menu mirrors the mute pair in DialogAction for toolbar menu selections.
     */
    sealed interface Menu {
        object Mute : Menu

        object UnMute : Menu
    }
}

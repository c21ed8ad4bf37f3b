package com.solvodex.client.ui.assistant.screen.chat_message_reactions

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.tab_layout.TabLayout
import com.solvodex.client.v2.domain.model.User
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * Contract for the message reactions screen: input arguments, domain and UI state, parcels passed
 * from items, and the state mapper.
 */
interface ChatMessageReactionsScreenContract {

    companion object {
        /**
         * Id of the tab that shows every reaction; any other tab id identifies a single reaction
         * group.
         */
        const val ALL_ID = "all"
    }

    /**
     * Input set of arguments of screen.
     * @property conversationSid Conversation sid.
     * @property messageIndex Message index.
     * @property selectedEmoji Selected emoji.
     */
    @Parcelize
    data class InputData(
        val conversationSid: Sid,
        val messageIndex: Long,
        val selectedEmoji: String?
    ) : IOData.Input

    /**
     * Domain model of screen.
     * @property user User.
     * @property message Message.
     * @property participants Participants.
     * @property selectedTab Selected tab id.
     */
    data class DomainState(
        val user: Data<User>,
        val message: Data<Message>,
        val participants: Data<List<Participant>>,
        val selectedTab: String
    ) : State.Domain

    /**
     * View model of screen.
     * @property title Title of screen.
     * @property currentTabId Current tab id.
     * @property tabs List of tabs.
     * @property items List of items.
     */
    data class UiState(
        val title: Text,
        val currentTabId: String?,
        val tabs: List<TabLayout.Item>,
        val items: List<Item>
    ) : State.Ui

    /**
     * Payloads carried by list items so the screen can tell which action was triggered.
     */
    sealed interface Parcel {

        /**
         * Value classes wrap a single property, so each parcel carries exactly the reaction or
         * group id it names.
         */
        @JvmInline
        value class RemoveReaction(val reaction: MessageReaction) : Parcel

        /**
         * The id is a tab id, either ALL_ID or a reaction group id.
         */
        @JvmInline
        value class ReactionGroup(val id: String) : Parcel
    }

    /**
     * Maps DomainState to UiState for rendering.
     */
    interface ScreenMapper : ScreenStateMapper<DomainState, UiState>
}

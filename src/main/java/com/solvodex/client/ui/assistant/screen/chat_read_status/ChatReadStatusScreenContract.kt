/*
 * Declares the input, domain state, UI state and mapper types for a screen about one message in a
 * conversation. InputData carries the conversation id, message index, direction and sender
 * identity. DomainState keeps the last three and adds the user, conversation and participants,
 * each wrapped in Data, plus two availability flags. ScreenMapper turns DomainState into UiState
 * and builds a dialog for one participant.
 */
package com.solvodex.client.ui.assistant.screen.chat_read_status

import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.IOData
import com.solvodex.client.base.ScreenStateMapper
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.User
import kotlinx.parcelize.Parcelize

interface ChatReadStatusScreenContract {
    /**
     * Parcelize generates the Parcelable code, so every field added here must itself be
     * parcelable.
     */
    @Parcelize
    data class InputData(
        val id: Conversation.Id,
        val messageIndex: Long,
        val isIncoming: Boolean,
        val senderIdentity: String
    ) : IOData.Input

    data class DomainState(
        val user: Data<User>,
        val messageIndex: Long,
        val isIncoming: Boolean,
        val senderIdentity: String,
        val thread: Data<Conversation>,
        val participants: Data<List<Participant>>,
        val whatsAppAvailable: Boolean,
        val skypeAvailable: Boolean
    ) : State.Domain

    /**
     * Image is nullable, so the UI must handle a screen without an image.
     */
    data class UiState(
        val title: Text,
        val image: Image?,
        val items: List<Item>
    ) : State.Ui

    interface ScreenMapper :
        ScreenStateMapper<DomainState, UiState>
    {
        /**
         * The availability flags are passed in explicitly, so callers must copy them from
         * DomainState.
         */
        fun mapParticipantDialog(
            sid: Sid,
            participant: Participant,
            user: User,
            whatsAppAvailable: Boolean,
            skypeAvailable: Boolean,
        ): Dialog.Model
    }
}

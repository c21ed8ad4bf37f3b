/*
 * Sets out the contract for the chat members screen. InputData is the conversation id passed in as
 * a Parcelable. DomainState holds the loaded data, and ScreenMapper turns it into the UiState the
 * screen draws. ScreenMapper also builds the dialog for a single participant.
 */
package com.solvodex.client.ui.assistant.screen.chat_members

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

interface ChatMembersScreenContract {
    @Parcelize
    data class InputData(
        val id: Conversation.Id
    ) : IOData.Input

    /**
     * The user, the conversation and the participants are each wrapped in Data, so each one
     * carries its own load state. The two flags say whether WhatsApp and Skype can be used.
     */
    data class DomainState(
        val user: Data<User>,
        val thread: Data<Conversation>,
        val participants: Data<List<Participant>>,
        val whatsAppAvailable: Boolean,
        val skypeAvailable: Boolean
    ) : State.Domain

    /**
     * A null image means the toolbar shows no picture.
     */
    data class UiState(
        val title: Text,
        val image: Image?,
        val items: List<Item>
    ) : State.Ui

    /**
     * Besides the full state mapping, this builds a dialog model for one participant. It uses the
     * chat Sid, the current user and the messenger availability flags.
     */
    interface ScreenMapper : ScreenStateMapper<DomainState, UiState> {
        fun mapParticipantDialog(
            sid: Sid,
            participant: Participant,
            user: User,
            whatsAppAvailable: Boolean,
            skypeAvailable: Boolean
        ): Dialog.Model
    }
}

/*
 * Declares the data types for the member profile screen: its input (a conversation id and a member
 * id), a domain state that holds user and member data with WhatsApp and Skype availability flags,
 * and a UI state that is a list of items.
 */
package com.solvodex.client.ui.assistant.screen.chat_member_profile

import com.solvodex.client.base.Data
import com.solvodex.client.base.IOData
import com.solvodex.client.base.State
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.items.Item
import com.solvodex.client.v2.domain.model.User
import kotlinx.parcelize.Parcelize

interface ChatMemberProfileScreenContract {

    @Parcelize
    data class InputData(
        val id: Conversation.Id,
        val memberId: Long
    ) : IOData.Input

    /**
     * Each variant carries one string for a contact channel, and a sealed when over them covers
     * exactly four cases.
     */
    sealed interface Parcel {
        data class Whatsapp(val value: String) : Parcel
        data class Skype(val value: String) : Parcel
        data class Phone(val value: String) : Parcel
        data class Email(val value: String) : Parcel
    }

    data class DomainState(
        val id: Conversation.Id,
        val user: Data<User>,
        val member: Data<Participant>,
        val whatsAppAvailable: Boolean,
        val skypeAvailable: Boolean,
    ) : State.Domain

    data class UiState(val items: List<Item>) : State.Ui

}

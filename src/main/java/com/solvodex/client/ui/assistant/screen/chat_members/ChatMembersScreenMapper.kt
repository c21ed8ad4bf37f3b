/*
 * Converts the chat members screen's domain state into UI state by merging participants, thread
 * and user into one state and mapping each of its three cases. The content case builds the title
 * and image from the thread and its subject, then splits members by their role in this thread into
 * a guest section and a staff section. Each non-empty section becomes a header carrying its member
 * count, followed by sorted participant rows built by ChatUiMapper. Participant dialogs are passed
 * straight to ChatUiMapper.
 */
package com.solvodex.client.ui.assistant.screen.chat_members

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.User

internal class ChatMembersScreenMapper(
    private val chatUiMapper: ChatUiMapper,
    private val commonUiMapper: CommonUiMapper,
) : ChatMembersScreenContract.ScreenMapper {

    override fun mapState(
        domain: ChatMembersScreenContract.DomainState,
    ): ChatMembersScreenContract.UiState {
        // The first lambda destructures the merged participants, thread and user, and the subject
        // computed from the participants is shared by the title and image mappers.
        return mergeContent(domain.participants, domain.thread, domain.user)
            .mapStates(
                { (participants, thread, user) ->
                    val subject = thread.getSubject(participants)
                    ChatMembersScreenContract.UiState(
                        title = chatUiMapper
                            .mapThreadName(
                                thread,
                                subject,
                                user.userRole,
                                false,
                            ),
                        image = chatUiMapper
                            .mapThreadImage(
                                thread,
                                subject,
                                user.userRole,
                            ),
                        items = mapMembers(
                            participants = participants,
                            user = user,
                            thread = thread,
                        ),
                    )
                },
                {
                    // This branch shows an empty title, no image and LOADING_ITEMS placeholder
                    // rows from commonUiMapper.
                    ChatMembersScreenContract.UiState(
                        title = Text.EMPTY,
                        image = null,
                        items = commonUiMapper.mapRowLoadings(LOADING_ITEMS),
                    )
                },
                {
                    // This branch shows nothing at all: an empty title, no image and no rows.
                    ChatMembersScreenContract.UiState(
                        title = Text.EMPTY,
                        image = null,
                        items = emptyList(),
                    )
                },
            )
    }

    override fun mapParticipantDialog(
        sid: Sid,
        participant: Participant,
        user: User,
        whatsAppAvailable: Boolean,
        skypeAvailable: Boolean,
    ): Dialog.Model {
        // Pure delegation, with the WhatsApp and Skype availability flags passed through
        // unchanged.
        return chatUiMapper.mapCallDialog(
            sid,
            participant,
            user,
            whatsAppAvailable,
            skypeAvailable,
        )
    }

    /**
     * Guests are always added before staff, and mapSection appends into this same list, so the
     * section order here is the order on screen.
     */
    private fun mapMembers(
        participants: List<Participant>,
        user: User,
        thread: Conversation,
    ): List<Item> = mutableListOf<Item>().apply {
        val guestParticipants = mutableListOf<Participant>()
        val managerParticipants = mutableListOf<Participant>()

        for (participant in participants) {
            // A participant with no role entry for this thread's sid counts as a guest, and any
            // role other than GUEST goes to the staff group.
            val participantRole = participant.roles[thread.id.sid] ?: ConversationRole.GUEST
            if (participantRole == ConversationRole.GUEST) {
                guestParticipants.add(participant)
            } else {
                managerParticipants.add(participant)
            }
        }

        mapSection(
            section = "guests",
            sectionPlaceholder = R.string.chat_section_guests_placeholder,
            participants = guestParticipants,
            user = user,
            thread = thread,
            destination = this,
        )

        mapSection(
            section = "staff",
            sectionPlaceholder = R.string.chat_section_staff_placeholder,
            participants = managerParticipants,
            user = user,
            thread = thread,
            destination = this,
        )
    }

    /**
     * Appends one header plus one row per participant to destination, with the header text
     * formatted from the placeholder resource and the section size, so three guests pass args [3].
     */
    private fun mapSection(
        section: String,
        sectionPlaceholder: Int,
        participants: List<Participant>,
        user: User,
        thread: Conversation,
        destination: MutableList<Item>,
    ) {
        // An empty group adds neither a header nor rows, so a thread without staff shows only the
        // guest section.
        if (participants.isNotEmpty()) {
            destination.add(
                SectionItem(
                    id = section,
                    text = Text
                        .Res(
                            value = sectionPlaceholder,
                            args = listOf(participants.size),
                        ),
                    topRes = R.dimen.uikit_8_dp,
                    bottomRes = R.dimen.uikit_0_dp,
                )
            )

            // Current user first, then by role sort order, then by name
            val comparator = compareBy<Participant> { !it.isCurrentUser }
                .thenBy { it.roles[thread.id.sid]?.sortOrder }
                .thenBy {
                    (it.displayName ?: it.identity).lowercase()
                }

            // Negating isCurrentUser works because false orders before true. A missing role gives
            // a null sortOrder, which compareBy places before any value, and names fall back to
            // identity and are lowercased before comparing. With four rows, indices 0 to 2 pass
            // true as the last argument and index 3 passes false.
            destination.addAll(
                participants.sortedWith(comparator).mapIndexed { index, participant ->
                    chatUiMapper.mapParticipantRow(
                        thread.id.sid,
                        participant,
                        user,
                        index < participants.size - 1,
                    )
                }
            )
        }
    }

    private companion object {

        /**
         * Count of placeholder rows shown by the loading branch of mapState.
         */
        const val LOADING_ITEMS = 10
    }
}

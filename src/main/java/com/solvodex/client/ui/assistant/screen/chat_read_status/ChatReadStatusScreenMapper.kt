package com.solvodex.client.ui.assistant.screen.chat_read_status

import androidx.annotation.StringRes
import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract.UiState
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SectionItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.User
import kotlin.math.roundToInt

class ChatReadStatusScreenMapper(
    private val chatUiMapper: ChatUiMapper,
    private val commonUiMapper: CommonUiMapper
) : ChatReadStatusScreenContract.ScreenMapper {

    override fun mapState(domain: DomainState): UiState {
        // Content is mapped only when participants, thread and user are all present; the loading
        // and error states show no title or image.
        return mergeContent(domain.participants, domain.thread, domain.user).mapStates(
            mapContent = { (participants, thread, user) ->
                val subject = thread.getSubject(participants)
                UiState(
                    title = chatUiMapper.mapThreadName(thread, subject, user.userRole, false),
                    image = chatUiMapper.mapThreadImage(thread, subject, user.userRole),
                    items = mapMembers(
                        members = participants,
                        user = user,
                        conversation = thread,
                        messageIndex = domain.messageIndex,
                        isIncoming = domain.isIncoming,
                        senderIdentity = domain.senderIdentity
                    ),
                )
            },
            mapLoading = {
                UiState(
                    title = Text.EMPTY,
                    image = null,
                    items = commonUiMapper.mapRowLoadings(LOADING_ITEMS)
                )
            },
            mapError = {
                UiState(
                    title = Text.EMPTY,
                    image = null,
                    items = listOf()
                )
            })
    }

    /**
     * Passes straight through to the shared call dialog; a null result means there is no dialog to
     * show.
     */
    override fun mapParticipantDialog(
        sid: Sid,
        participant: Participant,
        user: User,
        whatsAppAvailable: Boolean,
        skypeAvailable: Boolean
    ): Dialog.Model {
        return chatUiMapper.mapCallDialog(
            sid,
            participant,
            user,
            whatsAppAvailable,
            skypeAvailable
        )
    }

    private fun mapMembers(
        members: List<Participant>,
        user: User,
        conversation: Conversation,
        messageIndex: Long,
        isIncoming: Boolean,
        senderIdentity: String
    ): List<Item> {
        // Items are appended in order: the guests section, then the staff section; each is unread
        // rows first, then read rows.
        val result = mutableListOf<Item>()

        val unreadGuests = mutableListOf<Participant>()
        val readGuests = mutableListOf<Participant>()
        val unreadStaff = mutableListOf<Participant>()
        val readStaff = mutableListOf<Participant>()
        members.forEach { member ->
            if (!member.isCurrentUser) {
                // A member with no role in this conversation is treated as a guest.
                val role = member.roles[conversation.id.sid] ?: ConversationRole.GUEST
                // With no read receipt for this conversation the index defaults to -1, so any
                // message index of 0 or more counts as unread for this member.
                val lastReadMessage = member.lastReadMessages[conversation.id.sid] ?: -1L
                if (role == ConversationRole.GUEST) {
                    // A member counts as unread only if the message index is past their last-read
                    // index and they did not send it; the sender always lands in read even with no
                    // read receipt.
                    if (messageIndex > lastReadMessage && member.identity != senderIdentity) {
                        unreadGuests.add(member)
                    } else {
                        readGuests.add(member)
                    }
                } else {
                    if (messageIndex > lastReadMessage && member.identity != senderIdentity) {
                        unreadStaff.add(member)
                    } else {
                        readStaff.add(member)
                    }
                }
            }
        }

        // Guests and staff share one layout and differ only by tag and string resources; the tag
        // also prefixes the row tags as "guests_unread" and "guests_read".
        mapSection(
            tag = "guests",
            sectionPlaceholderResId = R.string.chat_section_guests_placeholder,
            unreadPlaceholderResId = R.string.chat_read_status_guests_unread_placeholder,
            readPlaceholderResId = R.string.chat_read_status_guests_read_placeholder,
            unread = unreadGuests,
            read = readGuests,
            user = user,
            conversation = conversation,
            destination = result
        )
        mapSection(
            tag = "staff",
            sectionPlaceholderResId = R.string.chat_section_staff_placeholder,
            unreadPlaceholderResId = R.string.chat_read_status_staff_unread_placeholder,
            readPlaceholderResId = R.string.chat_read_status_staff_read_placeholder,
            unread = unreadStaff,
            read = readStaff,
            user = user,
            conversation = conversation,
            destination = result
        )

        return result
    }

    /**
     * Appends a header with the section total, then for each non-empty group a summary row with
     * its percent and "count of total", then the group's members sorted. Writes into destination
     * rather than returning, so both sections build a single list.
     */
    private fun mapSection(
        tag: String,
        @StringRes sectionPlaceholderResId: Int,
        @StringRes unreadPlaceholderResId: Int,
        @StringRes readPlaceholderResId: Int,
        unread: List<Participant>,
        read: List<Participant>,
        user: User,
        conversation: Conversation,
        destination: MutableList<Item>
    ) {
        val unreadCount = unread.size
        val readCount = read.size
        val totalCount = unreadCount + readCount

        // An empty section adds nothing, not even its header; totalCount is therefore never zero
        // in the percent divisions below.
        if (totalCount > 0) {
            destination.add(
                SectionItem(
                    id = tag,
                    text = Text.Res(sectionPlaceholderResId, listOf(totalCount)),
                    topRes = R.dimen.uikit_8_dp,
                    bottomRes = R.dimen.uikit_0_dp
                )
            )

            if (unread.isNotEmpty()) {
                destination.add(
                    RowTwoLinesItem(
                        id = "${tag}_unread",
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            text = Text.Res(
                                R.string.chat_read_status_section_unread_placeholder,
                                listOf((unreadCount * 100.0 / totalCount).roundToInt()),
                                style = Text.Style.Uppercase
                            ),
                            startIcon = ResourceImage(
                                R.drawable.ic_uikit_read_status,
                                R.color.dark_medium
                            )
                        ),
                        text = RowTwoLinesItem.TextModel(
                            value = Text.Res(
                                unreadPlaceholderResId,
                                listOf(unreadCount, totalCount),
                                style = Text.Style.Color.Res(R.color.dark)
                            )
                        ),
                        showDivider = false
                    )
                )

                // Order is current user first (false sorts before true), then role sortOrder, then
                // name without case. Members with no role here have a null sortOrder, which
                // compareBy puts before any non-null value.
                val unreadParticipants = unread.sortedWith(
                    compareBy<Participant> { !it.isCurrentUser }
                        .thenBy { it.roles[conversation.id.sid]?.sortOrder }
                        .thenBy { it.displayName?.lowercase() ?: it.identity.lowercase() }
                )

                destination.addAll(
                    unreadParticipants.mapIndexed { index, participant ->
                        chatUiMapper.mapParticipantRow(
                            conversation.id.sid,
                            participant,
                            user,
                            index < unreadParticipants.size - 1
                        )
                    }
                )
            }

            if (read.isNotEmpty()) {
                destination.add(
                    RowTwoLinesItem(
                        id = "${tag}_read",
                        title = RowTwoLinesItem.TitleModel.TextWithIcons(
                            text = Text.Res(
                                R.string.chat_read_status_section_read_placeholder,
                                listOf((readCount * 100.0 / totalCount).roundToInt()),
                                style = Text.Style.Uppercase
                            ),
                            startIcon = ResourceImage(
                                R.drawable.ic_uikit_read_status,
                                R.color.colorPrimary
                            )
                        ),
                        text = RowTwoLinesItem.TextModel(
                            value = Text.Res(
                                readPlaceholderResId,
                                listOf(readCount, totalCount),
                                style = Text.Style.Color.Res(R.color.dark)
                            )
                        ),
                        showDivider = false
                    )
                )

                val readParticipants = read.sortedWith(
                    compareBy<Participant> { !it.isCurrentUser }
                        .thenBy { it.roles[conversation.id.sid]?.sortOrder }
                        .thenBy { it.displayName?.lowercase() ?: it.identity.lowercase() }
                )

                destination.addAll(
                    readParticipants.mapIndexed { index, participant ->
                        chatUiMapper.mapParticipantRow(
                            conversation.id.sid,
                            participant,
                            user,
                            index < readParticipants.size - 1
                        )
                    }
                )
            }
        }
    }

    companion object {
        private const val LOADING_ITEMS = 10
    }
}

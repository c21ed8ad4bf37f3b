/*
 * Turns the reactions screen's domain state into UI state made of a tab strip of emoji groups and
 * a list of reacting participants. mergeContent combines the participants, message and user
 * contents, and mapStates picks one of three branches: content, loading or error. Loading shows
 * placeholder rows and error shows an empty list, both with no tabs. Content goes to mapReactions,
 * which builds the tabs and calls mapSingleReaction once per listed participant-emoji pair. Only
 * rows for the current user carry a parcel that lets the reaction be removed.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_reactions

import com.solvodex.client.R
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.image.EmojiImage
import com.solvodex.client.uikit.tab_layout.TabLayout
import com.solvodex.client.v2.domain.model.User

class ChatMessageReactionsScreenMapper constructor(
    private val chatUiMapper: ChatUiMapper,
    private val commonUiMapper: CommonUiMapper
) : ChatMessageReactionsScreenContract.ScreenMapper {

    private companion object {
        /**
         * Number of placeholder rows shown while the content is loading.
         */
        const val LOADING_ITEMS = 10
    }

    override fun mapState(domain: ChatMessageReactionsScreenContract.DomainState) =
        domain.run {
            // mapContent destructures the merged triple in participants, message, user order;
            // selectedTab is read straight from the domain state, not from the merged content.
            mergeContent(participants, message, user)
                .mapStates(
                    mapContent = { (participants, message, appUser) ->
                        mapReactions(participants, message, appUser, selectedTab)
                    },
                    mapLoading = {
                        ChatMessageReactionsScreenContract.UiState(
                            title = Text.Res(R.string.chat_message_reactions_title),
                            currentTabId = null,
                            tabs = emptyList(),
                            items = commonUiMapper.mapRowLoadings(LOADING_ITEMS)
                        )
                    },
                    mapError = {
                        ChatMessageReactionsScreenContract.UiState(
                            title = Text.Res(R.string.chat_message_reactions_title),
                            currentTabId = null,
                            tabs = emptyList(),
                            items = emptyList()
                        )
                    }
                )
        }

    private fun mapReactions(
        participants: List<Participant>,
        message: Message,
        appUser: User,
        selectedTab: String
    ): ChatMessageReactionsScreenContract.UiState {
        // Tabs are built only when the message has reaction groups: first an "all" tab labelled
        // with the total count from reactionsFlat, then one tab per emoji.
        val tabs = buildList {
            if (message.reactionsGroups.isNotEmpty()) {
                add(
                    TabLayout.Item(
                        id = "all",
                        image = null,
                        text = Text.Res(
                            R.string.chat_message_reactions_all_placeholder,
                            listOf(message.reactionsFlat.size.toString())
                        ),
                        isSelected = selectedTab == "all",
                        parcel = ChatMessageReactionsScreenContract.Parcel.ReactionGroup("all")
                    )
                )
                // Emoji tabs are ordered by group size, largest first, so groups of sizes 3, 1 and
                // 5 give tabs labelled 5, 3, 1; the sort is stable, so ties keep the map's
                // iteration order.
                message.reactionsGroups.entries.sortedByDescending { (_, value) ->
                    value.size
                }.forEach {
                    add(
                        TabLayout.Item(
                            id = it.key,
                            image = EmojiImage(Emoji(it.key), 16, 16),
                            text = Text.Raw(it.value.size.toString()),
                            isSelected = selectedTab == it.key,
                            parcel = ChatMessageReactionsScreenContract.Parcel.ReactionGroup(it.key)
                        )
                    )
                }
            }
        }

        val items = buildList {
            // Keyed by an Author built from the identity so lookups match the keys of
            // message.reactions; if two participants share an identity, the later one wins.
            val participantsMap = participants.associateBy { Author(it.identity) }
            // Null when no participant is flagged as current, in which case every reaction falls
            // into the other-users map.
            val currentParticipant = participants.firstOrNull { it.isCurrentUser }?.let { Author(it.identity) }

            // Current user's reactions are listed first, the others grouped by emoji
            val emojiCurrentUserMap = mutableMapOf<String, MutableList<Participant>>()
            val emojiAllUsersUserMap = mutableMapOf<String, MutableList<Participant>>()

            message.reactions.forEach { entry ->
                val author = entry.key
                val reactionsList = entry.value
                // Reactions whose author is not in the participant list are skipped entirely.
                val participant = participantsMap[author] ?: return@forEach

                reactionsList.forEach { reaction ->
                    val emoji = reaction.emoji
                    val map = if (currentParticipant != null && author == currentParticipant) {
                        emojiCurrentUserMap
                    } else {
                        emojiAllUsersUserMap
                    }

                    // getOrPut creates the emoji bucket even when the tab filter below adds no
                    // one, so filtered-out emojis leave empty lists that produce no rows.
                    val users = map.getOrPut(emoji) { mutableListOf() }

                    // "all" keeps every reaction; any other tab id keeps only reactions whose
                    // emoji equals it.
                    if (selectedTab == "all" || selectedTab == emoji) {
                        users.add(participant)
                    }
                }
            }

            // The current user's rows come first, grouped by emoji in the order the emojis were
            // first met.
            emojiCurrentUserMap.forEach { (emoji, participants) ->
                participants.forEach {
                    add(mapSingleReaction(message.conversationId, Emoji(emoji), it, appUser))
                }
            }

            // Other users' emoji groups are ordered by the number of listed users, descending;
            // empty buckets left by the filter sort last and add nothing.
            emojiAllUsersUserMap.toList().sortedByDescending { (_, users) ->
                users.size
            }.forEach { (emoji, participants) ->
                participants
                    .sortedWith(compareBy<Participant> {
                        // Within a group, participants sort by their role's sortOrder in this
                        // conversation; a missing role gives null, which compareBy places before
                        // any non-null order.
                        it.roles[message.conversationId]?.sortOrder
                    }.thenBy {
                        // Ties on sortOrder fall back to the display name, or the identity when
                        // there is none, compared case-insensitively through lowercase.
                        it.displayName?.lowercase() ?: it.identity.lowercase()
                    })
                    .forEach {
                        add(mapSingleReaction(message.conversationId, Emoji(emoji), it, appUser))
                    }
            }

            // Shown when the message has no reactions or the selected tab filters every row out.
            if (isEmpty()) {
                add(
                    FullScreenStateItem(
                        id = "empty_item",
                        image = ResourceImage(R.drawable.img_uikit_ghost),
                        title = Text.Res(R.string.chat_message_reactions_no_reactions),
                        description = null,
                        button = null
                    )
                )
            }
        }

        // currentTabId echoes selectedTab even when no tabs were built.
        return ChatMessageReactionsScreenContract.UiState(
            title = Text.Res(R.string.chat_message_reactions_title),
            currentTabId = selectedTab,
            tabs = tabs,
            items = items
        )
    }

    private fun mapSingleReaction(
        conversationSid: Sid,
        emoji: Emoji,
        participant: Participant,
        appUser: User
    ): Item {
        // Only the current user's own rows show the tap-to-remove hint and carry a RemoveReaction
        // parcel.
        val isModifier = participant.isCurrentUser
        // The row id is the participant identity, so a participant who reacted with several emojis
        // yields several rows sharing one id.
        return RowTwoLinesItem(
            id = participant.identity,
            startImage = chatUiMapper
                .mapAuthorImage(participant.identity, participant, appUser.userRole)
                ?.let { RowTwoLinesItem.StartImage(it, false) },
            title = RowTwoLinesItem.TitleModel.TextWithIcons(
                text = chatUiMapper.mapAuthorName(
                    conversationSid,
                    participant.identity,
                    participant,
                    appUser,
                    false
                ) ?: Text.EMPTY
            ),
            text = if (isModifier) RowTwoLinesItem.TextModel(
                value = Text.Res(R.string.chat_message_reactions_tap_to_remove)
            ) else null,
            endModel = RowTwoLinesItem.EndModel.Icon(
                image = EmojiImage(emoji, 24, 24),
                clickable = false
            ),
            showDivider = false,
            parcel = if (isModifier) {
                // The removal parcel carries only the emoji value, with nothing that identifies
                // the message.
                ChatMessageReactionsScreenContract.Parcel.RemoveReaction(
                    MessageReaction(
                        emoji = emoji.value
                    )
                )
            } else null
        )
    }
}

/*
 * Turns the chat channels screen's domain state into toolbar, menu and list models, and builds the
 * long-press dialog and mute-result text for one channel. mapState merges the channel and user
 * content, then passes the channels to mapChannels. mapChannels first handles a missing role and
 * an empty channel list, then applies the unread filter and the trimmed search query, and renders
 * each remaining channel through mapChannel. Names, images, tags, times and unread counts come
 * from ChatUiMapper, and placeholders and errors come from CommonUiMapper, so this class only
 * decides which rows and empty states appear.
 */
package com.solvodex.client.ui.assistant.screen.chat_channels

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

/**
 * One row per channel, newest activity first as the interactor sorts them; the search query and
 * the unread filter narrow the rows.
 */
class ChatChannelsScreenMapper(
    private val textDisplayer: TextDisplayer,
    private val chatUiMapper: ChatUiMapper,
    private val commonUiMapper: CommonUiMapper,
) : ChatChannelsScreenContract.Mapper {

    private companion object {
        /**
         * Number of placeholder rows shown while channels load, used both by the merged loading
         * state and by the loading override in mapState.
         */
        const val LOADING_ITEMS = 6
    }

    override fun mapState(domain: ChatChannelsScreenContract.DomainState): ChatChannelsScreenContract.UiState {
        // mapStates picks one of three lambdas: content when both channels and user are present,
        // loading, or error. Participants are optional here: if they have not loaded, rows are
        // built with an empty list, so message authors may be unresolved.
        val items = mergeContent(domain.channels, domain.user).mapStates(
            { (channels, user) -> mapChannels(domain, channels, domain.participants.content.orEmpty(), user) },
            { commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS) },
            { error -> commonUiMapper.mapFullScreenError(error) },
        )
        return ChatChannelsScreenContract.UiState(
            title = Text.Res(R.string.home_title_assistant),
            menu = mapMenu(domain),
            connection = domain.connectionState?.let(chatUiMapper::mapConnectionState),
            items = if (domain.loading && domain.channels.content.isNullOrEmpty()) {
                // This overrides the merged result whenever loading runs with no channels on hand,
                // including after an error, so a first load shows placeholders. A refresh that
                // already has channels keeps showing the list built above.
                commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS)
            } else {
                items
            },
            searchHint = Text.Res(R.string.chat_channels_screen_search_hint),
        )
    }

    /**
     * The title calls mapChannelName with the last flag true, while list rows pass false.
     * listOfNotNull drops a null notification item, so the dialog can end up with no items at all.
     */
    override fun mapChannelDialog(channel: Channel, userRole: UserRole): Dialog.Model =
        Dialog.Model.Items(
            title = chatUiMapper.mapChannelName(channel.conversation, channel.unreadCount, userRole, true),
            items = listOfNotNull(
                chatUiMapper.mapNotificationLevelDialogItem(channel.isMuteSupported(), channel.isMuted)
            ),
        )

    /**
     * Delegates unchanged to ChatUiMapper; only the parameter order differs.
     */
    override fun mapChanelMuteResult(channel: Conversation, userRole: UserRole, level: NotificationLevel): Text =
        chatUiMapper.mapChannelMuteResult(channel, userRole, level)

    /**
     * The uniqueProperty strings identify which icon was tapped in menu events. The dot on the
     * filter icon marks that the unread filter is on.
     */
    private fun mapMenu(domain: ChatChannelsScreenContract.DomainState): List<MenuItem> = listOf(
        MenuItem.IconWithoutText(
            uniqueProperty = "search_menu",
            icon = MenuItem.Icon(
                image = ResourceImage(R.drawable.ic_uikit_search),
                colors = MenuItem.Colors(R.color.dark, R.color.dark),
            ),
            style = MenuItem.Style.WITHOUT_BACKGROUND,
        ),
        MenuItem.IconWithoutText(
            uniqueProperty = "filter_menu",
            icon = MenuItem.Icon(
                image = ResourceImage(R.drawable.ic_uikit_mark_unread),
                colors = MenuItem.Colors(R.color.dark, R.color.dark),
            ),
            style = MenuItem.Style.WITHOUT_BACKGROUND,
            showDot = domain.unreadFilterOn,
        ),
    )

    private fun mapChannels(
        domain: ChatChannelsScreenContract.DomainState,
        channels: List<Channel>,
        participants: List<Participant>,
        user: User,
    ): List<Item> {
        // With no user role the list is empty, and this check runs even before the empty-channels
        // state, so that state never appears without a role.
        val userRole = user.userRole ?: return emptyList()
        // This empty state covers only the case where there are no channels at all. The dashboard
        // button is attached only for staff roles; takeIf yields null for everyone else.
        if (channels.isEmpty()) {
            return listOf(
                FullScreenStateItem(
                    id = "empty_channels",
                    image = ResourceImage(R.drawable.ic_uikit_chat),
                    title = Text.Res(R.string.chat_channels_empty_title),
                    description = Text.Res(R.string.chat_channels_empty_description),
                    button = FullScreenStateItem.Button(
                        text = Text.Res(R.string.chat_channels_open_dashboard),
                        payload = ChatChannelsScreenContract.Parcel.OpenDashboard,
                    ).takeIf { userRole.isStaff },
                )
            )
        }
        // Trimming makes a query of only spaces count as empty, so it matches every channel.
        val query = domain.searchState.query.trim()
        // The unread filter is applied first, then the search query. For example, with the filter
        // on, a channel with unreadCount 0 is dropped even if its name matches the query.
        val shown = channels
            .filter { channel -> !domain.unreadFilterOn || channel.unreadCount > 0 }
            .filter { channel -> query.isEmpty() || channel.matches(query) }
        // This is reached only when channels exist but the filters removed all of them. When the
        // unread filter and a search are both active, the unread-empty state wins, since its
        // button turns the filter off.
        if (shown.isEmpty()) {
            return listOf(
                if (domain.unreadFilterOn) {
                    // The id and the button payload share EMPTY_UNREAD_PAYLOAD, so a tap can be
                    // recognised by that one value.
                    SmallStateItem(
                        id = ChatChannelsScreenContract.EMPTY_UNREAD_PAYLOAD,
                        title = Text.Res(R.string.chat_channels_empty_unread),
                        button = SmallStateItem.Button(
                            text = Text.Res(R.string.chat_channels_show_all),
                            payload = ChatChannelsScreenContract.EMPTY_UNREAD_PAYLOAD,
                        ),
                    )
                } else {
                    SmallStateItem(
                        id = "empty_search",
                        image = ResourceImage(R.drawable.img_uikit_empty_search),
                        title = Text.Res(R.string.chat_channels_empty_search),
                    )
                }
            )
        }
        // Every row except the last gets a divider. For three rows, indices 0 and 1 get one and
        // index 2 does not.
        return shown.mapIndexed { index, channel ->
            mapChannel(channel, participants, user, userRole, showDivider = index != shown.lastIndex)
        }
    }

    /**
     * A channel matches if its own conversation or any of its threads has a name, channelName or
     * subjectFriendlyName that contains the query, ignoring case. For example, the query "ops"
     * matches a thread named "DevOps" even if the channel name does not.
     */
    private fun Channel.matches(query: String): Boolean =
        (threads + conversation).any { conversation ->
            listOfNotNull(conversation.name, conversation.channelName, conversation.subjectFriendlyName)
                .any { it.contains(query, ignoreCase = true) }
        }

    /**
     * Looks up each conversation's sid in lastMessages and keeps the newest by createdDate across
     * the channel and its threads. The result is null when none of them has an entry.
     */
    private fun Channel.lastMessage(): Message? =
        (threads + conversation)
            .mapNotNull { lastMessages[it.id.sid] }
            .maxByOrNull { it.createdDate }

    private fun mapChannel(
        channel: Channel,
        participants: List<Participant>,
        user: User,
        userRole: UserRole,
        showDivider: Boolean,
    ): Item {
        val conversation = channel.conversation
        val lastMessage = channel.lastMessage()
        val lastMessageAuthor = lastMessage?.getMessageAuthor(participants)
        // The row id is the conversation sid, and the whole Channel is its parcel, so a click
        // delivers the channel. Long press is enabled only when muting is supported, which matches
        // the one action mapChannelDialog can offer.
        return RowTwoLinesItem(
            id = conversation.id.sid.value,
            startImage = RowTwoLinesItem.StartImage(chatUiMapper.mapChannelImage(conversation), false),
            title = RowTwoLinesItem.TitleModel.TextWithIcons(
                text = chatUiMapper.mapChannelName(conversation, channel.unreadCount, userRole, false),
                endIcon = chatUiMapper.mapSmallNotificationLevelIcon(channel.notificationLevel),
            ),
            text = RowTwoLinesItem.TextModel(
                chatUiMapper.mapChannelSubTitle(conversation, channel.unreadCount, lastMessage, lastMessageAuthor, user, false)
            ),
            tags = chatUiMapper.mapChannelNameTags(conversation, channel.unreadCount, userRole),
            topEndText = chatUiMapper.mapLastMessageTime(conversation, lastMessage),
            bottomEndText = chatUiMapper.mapUnreadCount(channel.unreadCount, channel.notificationLevel),
            showDivider = showDivider,
            parcel = channel,
            longClickEnabled = channel.isMuteSupported(),
        )
    }
}

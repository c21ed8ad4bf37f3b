/*
 * Turns the chat threads screen's domain state into a toolbar that shows the channel, a thread
 * list, and the dialogs opened from the more menu or from a thread. mapState merges the channel
 * and user content: content produces the full state through mapThreads, while loading and error
 * produce a blank toolbar with an empty menu. mapThreads filters the channel's threads by unread
 * count and by a query checked against thread names and the resolved subject participant, then
 * renders one row per thread. The dialogs read the same domain state and participants, and hand
 * back DialogAction parcels to the caller, so no state is held here.
 */
package com.solvodex.client.ui.assistant.screen.chat_threads

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.CommonUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.TextDisplayer
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

/**
 * The channel's threads as rows, narrowed by the search query and the unread filter; the toolbar
 * shows the channel.
 */
class ChatThreadsScreenMapper(
    private val textDisplayer: TextDisplayer,
    private val chatUiMapper: ChatUiMapper,
    private val commonUiMapper: CommonUiMapper,
) : ChatThreadsScreenContract.ScreenMapper {

    private companion object {
        /**
         * Number of placeholder rows shown while the channel or user is loading.
         */
        const val LOADING_ITEMS = 6
    }

    override fun mapState(domain: ChatThreadsScreenContract.DomainState): ChatThreadsScreenContract.UiState {
        // This mapper has no separate loading override: the loading lambda below is used whenever
        // mergeContent reports loading, even if some data is already known.
        return mergeContent(domain.channel, domain.user).mapStates(
            { (channel, user) ->
                val userRole = user.userRole
                val conversation = channel.conversation
                ChatThreadsScreenContract.UiState(
                    title = if (userRole != null) {
                        // With a role, the toolbar title is formatted like the dialog titles, with
                        // the last flag set to true.
                        chatUiMapper.mapChannelName(conversation, channel.unreadCount, userRole, true)
                    } else {
                        // Without a role, the title falls back to the raw channel name, or to
                        // empty text when there is none.
                        Text.Raw(conversation.channelName.orEmpty())
                    },
                    subTitle = null,
                    image = chatUiMapper.mapChannelImage(conversation),
                    connection = domain.connection?.let(chatUiMapper::mapConnectionState),
                    items = mapThreads(domain, channel, domain.participants.content.orEmpty(), user),
                    menu = listOfNotNull(
                        MenuItem.IconWithoutText(
                            uniqueProperty = ChatThreadsScreenContract.Menu.More,
                            icon = MenuItem.Icon(
                                image = ResourceImage(R.drawable.ic_uikit_more),
                                colors = MenuItem.Colors(R.color.dark, R.color.dark),
                            ),
                            style = MenuItem.Style.WITHOUT_BACKGROUND,
                            showDot = domain.unreadFilterOn,
                        )
                    ),
                    tags = chatUiMapper.mapTags(conversation, excludeUserTags = true),
                    searchHint = Text.Res(R.string.chat_threads_screen_search_hint),
                )
            },
            {
                // The loading and error states differ only in their items. Both clear the title,
                // image, tags and menu, and drop the search hint, so search and the more menu are
                // unavailable until content arrives.
                ChatThreadsScreenContract.UiState(
                    title = Text.EMPTY,
                    subTitle = null,
                    image = null,
                    connection = null,
                    items = commonUiMapper.mapRowTwoLinesLoadings(LOADING_ITEMS),
                    menu = emptyList(),
                    tags = null,
                    searchHint = null,
                )
            },
            { error ->
                ChatThreadsScreenContract.UiState(
                    title = Text.EMPTY,
                    subTitle = null,
                    image = null,
                    connection = null,
                    items = commonUiMapper.mapFullScreenError(error),
                    menu = emptyList(),
                    tags = null,
                    searchHint = null,
                )
            },
        )
    }

    override fun mapConversationDialog(conversation: Conversation, participants: List<Participant>, user: User): Dialog.Model {
        // Without a role the dialog has no title, but its items are still built.
        val userRole = user.userRole
        // subject is looked up from participants, so it can be null when the participant list has
        // not loaded or does not contain them.
        val subject = conversation.getSubject(participants)
        return Dialog.Model.Items(
            title = userRole?.let { chatUiMapper.mapThreadName(conversation, subject, it, true) },
            items = listOfNotNull(
                subject?.let {
                    // The profile row appears only when a subject is found, and its parcel carries
                    // that participant's id.
                    RowItem(
                        id = "profile",
                        startImage = chatUiMapper.mapParticipantImage(it)?.let { image -> RowItem.StartImage(image, false) },
                        text = chatUiMapper.mapParticipantName(conversation.id.sid, it, user),
                        showDivider = false,
                        parcel = ChatThreadsScreenContract.DialogAction.Profile(it.id),
                    )
                },
                RowItem(
                    id = "mark_as_read",
                    startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_read_status), false),
                    text = Text.Res(R.string.chat_threads_mark_as_read),
                    showDivider = false,
                    parcel = ChatThreadsScreenContract.DialogAction.MarkAsRead,
                ).takeIf { conversation.unreadCount > 0 },
                chatUiMapper.mapNotificationLevelDialogItem(conversation.isMuteSupported, conversation.isMuted),
            ),
        )
    }

    /**
     * Delegates unchanged to ChatUiMapper.
     */
    override fun mapThreadMuteResult(conversation: Conversation, subject: Participant?, role: UserRole, level: NotificationLevel): Text =
        chatUiMapper.mapThreadMuteResult(conversation, subject, role, level)

    /**
     * Same delegation as the channel list screen uses, here called with the conversation of this
     * screen.
     */
    override fun mapChanelMuteResult(conversation: Conversation, role: UserRole, level: NotificationLevel): Text =
        chatUiMapper.mapChannelMuteResult(conversation, role, level)

    override fun mapMoreMenu(domainState: ChatThreadsScreenContract.DomainState): Dialog.Model {
        // Content may still be null while loading. In that case only the search and filter rows
        // are offered and the notification row is dropped.
        val channel = domainState.channel.content
        // The filter row toggles the filter: its label reads show-all while the filter is on and
        // filter-unread while it is off, but both send the same FilterUnread action.
        return Dialog.Model.Items(
            title = null,
            items = listOfNotNull(
                RowItem(
                    id = "search",
                    startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_search), false),
                    text = Text.Res(R.string.chat_threads_menu_search),
                    showDivider = false,
                    parcel = ChatThreadsScreenContract.DialogAction.Search,
                ),
                RowItem(
                    id = "filter_unread",
                    startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_mark_unread), false),
                    text = Text.Res(
                        if (domainState.unreadFilterOn) R.string.chat_threads_menu_show_all
                        else R.string.chat_threads_menu_filter_unread
                    ),
                    showDivider = false,
                    parcel = ChatThreadsScreenContract.DialogAction.FilterUnread,
                ),
                channel?.let { chatUiMapper.mapNotificationLevelDialogItem(it.isMuteSupported(), it.isMuted) },
            ),
        )
    }

    private fun mapThreads(
        domain: ChatThreadsScreenContract.DomainState,
        channel: Channel,
        participants: List<Participant>,
        user: User,
    ): List<Item> {
        // The query is trimmed, so whitespace alone counts as an empty query and shows every
        // thread.
        val query = domain.search.query.trim()
        // Besides the thread's own name and subjectFriendlyName, the search also checks the
        // subject participant's displayName. For example, searching "anna" finds a thread whose
        // subject is called Anna even if the thread has no name.
        val threads = channel.threads
            .filter { !domain.unreadFilterOn || it.unreadCount > 0 }
            .filter { thread ->
                query.isEmpty() || listOfNotNull(
                    thread.name,
                    thread.subjectFriendlyName,
                    thread.getSubject(participants)?.displayName,
                ).any { it.contains(query, ignoreCase = true) }
            }
        // Only the unread filter gets an empty state. A search with no matches and the filter off
        // returns an empty list with no message. This reuses the channel screen's strings.
        if (threads.isEmpty() && domain.unreadFilterOn) {
            return listOf(
                SmallStateItem(
                    id = ChatThreadsScreenContract.EMPTY_UNREAD_PAYLOAD,
                    title = Text.Res(R.string.chat_channels_empty_unread),
                    button = SmallStateItem.Button(
                        text = Text.Res(R.string.chat_channels_show_all),
                        payload = ChatThreadsScreenContract.EMPTY_UNREAD_PAYLOAD,
                    ),
                )
            )
        }
        // The role check comes after the unread-empty state, so that state can show even for a
        // user without a role, while thread rows need one.
        val userRole = user.userRole ?: return emptyList()
        return threads.mapIndexed { index, thread ->
            val subject = thread.getSubject(participants)
            // The last message is taken from the channel's lastMessages map, so a thread shows
            // nothing there if the channel has no entry for it.
            val lastMessage = thread.getLastMessage(channel.lastMessages)
            // Unlike channel rows, thread rows always allow a long press, because the thread
            // dialog always offers its notification item or mark-as-read. The Conversation itself
            // is the parcel.
            RowTwoLinesItem(
                id = thread.id.sid.value,
                startImage = chatUiMapper.mapThreadImage(thread, subject, userRole)?.let { RowTwoLinesItem.StartImage(it, false) },
                title = RowTwoLinesItem.TitleModel.TextWithIcons(
                    text = chatUiMapper.mapThreadName(thread, subject, userRole, true),
                    endIcon = chatUiMapper.mapSmallNotificationLevelIcon(thread.notificationLevel),
                ),
                text = RowTwoLinesItem.TextModel(
                    chatUiMapper.mapThreadSubTitle(thread, lastMessage, lastMessage?.getMessageAuthor(participants), subject, user)
                ),
                topEndText = chatUiMapper.mapLastMessageTime(thread, lastMessage),
                bottomEndText = chatUiMapper.mapUnreadCount(thread.unreadCount, thread.notificationLevel),
                showDivider = index != threads.lastIndex,
                parcel = thread,
                longClickEnabled = true,
            )
        }
    }
}

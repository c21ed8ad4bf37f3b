/*
 * Turns chat domain data into screen state and dialog models for one conversation screen. Names,
 * images, tags, status text and send status all come from the injected ChatUiMapper. For loaded
 * content, mapState merges the conversation, user and participant states and builds the item list:
 * typing indicators first, then each message group's messages followed by that group's date label.
 * Bubble positions are computed per group before mapMessage picks an item type from the message
 * kind and direction. The dialog builders (message menu, more menu, attachments) stand apart from
 * mapState and use only their arguments and the user's role or permissions.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.mapStates
import com.solvodex.client.base.mergeContent
import com.solvodex.client.features.feature_chat.domain.model.Author
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Media
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiModel
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.ChatDocumentItem
import com.solvodex.client.ui.common.items.ChatImageItem
import com.solvodex.client.ui.common.items.ChatItemPosition
import com.solvodex.client.ui.common.items.ChatLabelItem
import com.solvodex.client.ui.common.items.ChatMedia
import com.solvodex.client.ui.common.items.ChatMessageItem
import com.solvodex.client.ui.common.items.ChatVideoItem
import com.solvodex.client.ui.common.items.EmojiImageItem
import com.solvodex.client.ui.common.items.EmojisBarItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.emoji.Emoji
import com.solvodex.client.uikit.image.EmojiImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.image.TwilioImage
import com.solvodex.client.uikit.reactions.ReactionsModel
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.Permissions
import com.solvodex.client.v2.domain.model.anyOf
import com.solvodex.client.v2.domain.model.isGranted
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

/**
 * The only field is the ChatUiMapper, which every content mapping here forwards to; the class
 * itself keeps no mutable state between calls.
 */
class ChatConversationScreenMapper(
    private val chatUiMapper: ChatUiMapper,
) : ChatConversationScreenContract.Mapper {

    /**
     * Produces one UiState per domain snapshot. Loading and error both give the same blank state:
     * input disabled, no items, no menu, no tags. Both still map domain.connectionState, so the
     * connection indicator reflects the real connection even before the conversation, user and
     * participants are available.
     */
    override fun mapState(domain: ChatConversationScreenContract.DomainState): ChatConversationScreenContract.UiState {
        // mergeContent combines the three loadable states. The content branch receives them
        // destructured in order as conversation, user and participants, and the subject derived
        // from the participants is reused for both the title and the image.
        return mergeContent(domain.threadConversation, domain.user, domain.participants)
            .mapStates(mapContent = { (conversation, user, participants) ->
                val subject = conversation.getSubject(participants)

                ChatConversationScreenContract.UiState(
                    title = chatUiMapper.mapThreadName(conversation, subject, user.userRole, false),
                    connection = domain.connectionState?.let(chatUiMapper::mapConnectionState),
                    image = chatUiMapper.mapThreadImage(conversation, subject, user.userRole),
                    status = mapStatus(conversation, user.userRole),
                    inputEnabled = mapInput(conversation, user.userRole),
                    items = mapTyping(
                        conversation = conversation,
                        typing = domain.typing.content,
                        participants = participants,
                        user = user,
                    ) + mapMessagesGroups(
                        conversation = conversation,
                        groups = domain.threadMessages.content.orEmpty(),
                        participants = participants,
                        user = user,
                    ),
                    menuItems = mapMenuItems(conversation, user.userRole),
                    tags = when (conversation.category) {
                        // Tags are built only for group-tour conversations. Guests get the short
                        // tag set (excludeUserTags = true) and no user tags. Other roles get the
                        // full set plus user tags. If the combined result is empty it becomes
                        // null, so the tag row is not shown.
                        Conversation.Category.GROUP_TOUR -> {
                            // A null from mapTags or mapUserTags is treated as no tags, while the
                            // channel-name and date tag lists are concatenated as returned.
                            if (user.userRole == UserRole.GUEST) {
                                chatUiMapper.mapChannelNameTags(
                                    conversation,
                                    conversation.unreadCount,
                                    user.userRole,
                                ) + (chatUiMapper.mapDatesTags(conversation)) + (chatUiMapper.mapTags(
                                    conversation,
                                    true,
                                ) ?: emptyList())
                            } else {
                                chatUiMapper.mapChannelNameTags(
                                    conversation,
                                    conversation.unreadCount,
                                    user.userRole,
                                ) + (chatUiMapper.mapDatesTags(conversation)) + (chatUiMapper.mapTags(
                                    conversation,
                                    false,
                                ) ?: emptyList()) + (chatUiMapper.mapUserTags(conversation) ?: emptyList())
                            }.ifEmpty { null }
                        }
                        else -> null
                    },
                )
            },
                mapLoading = {
                    ChatConversationScreenContract.UiState(
                        title = Text.Raw(value = ""),
                        connection = domain.connectionState?.let(chatUiMapper::mapConnectionState),
                        image = null,
                        status = ChatConversationScreenContract.Status.Hidden,
                        inputEnabled = false,
                        items = emptyList(),
                        menuItems = emptyList(),
                        tags = null,
                    )
                },
                mapError = { error ->
                    ChatConversationScreenContract.UiState(
                        title = Text.Raw(value = ""),
                        connection = domain.connectionState?.let(chatUiMapper::mapConnectionState),
                        image = null,
                        status = ChatConversationScreenContract.Status.Hidden,
                        inputEnabled = false,
                        items = emptyList(),
                        menuItems = emptyList(),
                        tags = null,
                    )
                })
    }

    /**
     * Builds the long-press menu for one message: an emoji bar first, then an optional read-status
     * row, then exactly one save or copy row chosen by message kind. For example, a PDF message
     * opened by a guide gives the bar, read status and save to downloads, in that order.
     */
    override fun mapMessageMenu(
        message: Message,
        participants: List<Participant>,
        userRole: UserRole,
        commonUsedEmojis: List<EmojiModel>,
    ): Dialog.Model {
        // Mutable so rows can be appended conditionally; the order in which they are added is the
        // order the dialog shows them.
        val items = mutableListOf<Item>()

        // isCurrentUser is compared with true, so a null flag counts as not current. With no
        // current participant the identity is null and the reaction list below is empty.
        val currentIdentity = participants.find { it.isCurrentUser == true }?.identity
        // Reactions are keyed by Author, so the identity is wrapped to look up only the current
        // user's own reactions; a missing key yields an empty list.
        val reactions = currentIdentity?.let { message.reactions[Author(it)] }.orEmpty()
        // Each frequently used emoji becomes a tile, marked selected when the current user already
        // reacted with that exact emoji string. Its parcel carries the message and the emoji, so
        // the handler can add or remove that reaction.
        val emojisBar = commonUsedEmojis.map { emojiModel ->
            val isEmojiChecked = reactions.any { it.emoji == emojiModel.emoji }
            // The EmojiModel itself serves as the item id; the emoji is drawn at size 24 inside an
            // image of size 40.
            EmojiImageItem(
                id = emojiModel,
                image = EmojiImage(
                    emoji = Emoji(emojiModel.emoji),
                    emojiSize = 24,
                    imageSize = 40,
                ),
                isSelected = isEmojiChecked,
                isClickable = true,
                parcel = ChatConversationScreenContract.Parcel.AddOrRemoveReaction(
                    message = message,
                    reaction = MessageReaction(emojiModel.emoji),
                ),
            )
        }.let {
            // The plus action opens the full picker seeded with the current user's reactions as a
            // set, so duplicate reactions with the same emoji collapse to one entry.
            EmojisBarItem(
                id = "reactions",
                images = it,
                plusActionParcel = ChatConversationScreenContract.Parcel.OpenEmojiPicker(
                    message = message,
                    selectedEmojis = reactions
                        .map { Emoji(it.emoji) }
                        .toSet()
                ),
            )
        }
        // The emoji bar is always the first item, ahead of every action row.
        items.add(emojisBar)

        // Read status is offered only to roles whose isPermissionGuide flag is set.
        if (userRole.isPermissionGuide) {
            items.add(
                RowItem(
                    id = ChatConversationScreenContract.DialogAction.ReadStatus,
                    showDivider = false,
                    parcel = ChatConversationScreenContract.DialogAction.ReadStatus,
                    startImage = RowItem.StartImage(clickable = false,
                        image = ResourceImage(
                            drawable = R.drawable.ic_uikit_info_outline,
                            tintColor = R.color.dark,
                        ),
                    ),
                    text = Text.Res(
                        value = R.string.chat_message_menu_read_status,
                    ),
                )
            )
        }

        when {
            // Branches are tested top to bottom and only the first match adds a row, so a message
            // flagged as both image and PDF gets save to gallery only. Messages matching none of
            // the media kinds fall through to Copy.
            message.isImageMessage || message.isVideoMessage -> {
                items.add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.SaveToGallery,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.SaveToGallery,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_download,
                                tintColor = R.color.dark,
                            ),
                        ),
                        text = Text.Res(
                            value = R.string.chat_message_menu_save_to_gallery,
                        ),
                    )
                )
            }

            // PDF messages get the SaveToDownloads action, sharing the download icon with the
            // other save rows.
            message.isPdfMessage -> {
                items.add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.SaveToDownloads,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.SaveToDownloads,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_download,
                                tintColor = R.color.dark,
                            ),
                        ),
                        text = Text.Res(
                            value = R.string.chat_message_menu_save_to_downloads,
                        ),
                    )
                )
            }

            // Audio messages get SaveToMusic, again with the dark-tinted download icon.
            message.isAudioMessage -> {
                items.add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.SaveToMusic,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.SaveToMusic,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_download,
                                tintColor = R.color.dark,
                            ),
                        ),
                        text = Text.Res(
                            value = R.string.chat_message_menu_save_to_music,
                        ),
                    )
                )
            }

            else -> {
                // Only messages that are not image, video, PDF or audio can be copied; this covers
                // plain text and any other attachment kind.
                items.add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.Copy,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.Copy,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_copy,
                                tintColor = R.color.dark,
                            ),
                        ),
                        text = Text.Res(
                            value = R.string.chat_message_menu_copy,
                        ),
                    )
                )
            }
        }

        // The dialog has no title; the list as built above is shown as is.
        return Dialog.Model.Items(
            title = null,
            items = items,
        )
    }

    override fun mapThreadMuteResult(
        thread: Conversation,
        subject: Participant?,
        userRole: UserRole,
        level: NotificationLevel,
    ): Text {
        // Forwards unchanged to ChatUiMapper, so the mute confirmation text is available through
        // the contract's Mapper interface.
        return chatUiMapper.mapThreadMuteResult(thread, subject, userRole, level)
    }

    /**
     * Builds the overflow dialog from up to three optional entries and returns null when none
     * apply, so callers must handle the case of no dialog.
     */
    override fun mapMoreMenu(
        conversation: Conversation,
        userRole: UserRole,
    ): Dialog.Model? {
        // Entries are built as nullable values and filtered afterwards, which keeps their order
        // fixed: notification level, mark unread, members. Any null entry is dropped.
        val items = listOf(
            chatUiMapper.mapNotificationLevelDialogItem(
                conversation.isMuteSupported,
                conversation.isMuted,
            ),
            if (conversation.unreadCount == 0L) {
                // Mark as unread is offered only when the unread count is exactly zero; any
                // positive count, for example 2, hides it.
                RowItem(
                    id = ChatConversationScreenContract.DialogAction.MarkAsUnRead,
                    showDivider = false,
                    parcel = ChatConversationScreenContract.DialogAction.MarkAsUnRead,
                    startImage = RowItem.StartImage(clickable = false,
                        image = ResourceImage(
                            drawable = R.drawable.ic_uikit_mark_unread,
                        ),
                    ),
                    text = Text.Res(R.string.chat_dialog_mark_unread),
                )
            } else null,
            if (userRole == UserRole.GUEST) null else {
                // Guests never see the members entry; every other role does.
                RowItem(
                    id = ChatConversationScreenContract.DialogAction.Members,
                    showDivider = false,
                    parcel = ChatConversationScreenContract.DialogAction.Members,
                    startImage = RowItem.StartImage(clickable = false,
                        image = ResourceImage(
                            drawable = R.drawable.ic_uikit_members,
                            tintColor = R.color.dark,
                        ),
                    ),
                    text = Text.Res(R.string.chat_dialog_members),
                )
            },
        ).filterNotNull()

        // An empty list would produce an empty dialog, so null is returned instead.
        return if (items.isNotEmpty()) {
            Dialog.Model.Items(
                title = null,
                items = items,
            )
        } else {
            null
        }
    }

    /**
     * Builds the attachment picker. File, photo, video and audio rows always appear in that order;
     * a template row is appended last, and only for users allowed to list in the chat scope.
     */
    override fun mapAttachmentsDialog(user: User): Dialog.Model {
        return Dialog.Model.Items(
            title = null,
            items = mutableListOf<RowItem>().apply {
                add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.Attachments.Content.File,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.Attachments.Content.File,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_papers,
                            ),
                        ),
                        text = Text.Res(R.string.chat_dialog_attachments_file),
                    )
                )

                add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.Attachments.Content.Photo,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.Attachments.Content.Photo,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_image,
                            ),
                        ),
                        text = Text.Res(R.string.chat_dialog_attachments_photo),
                    )
                )

                add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.Attachments.Content.Video,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.Attachments.Content.Video,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_video,
                            ),
                        ),
                        text = Text.Res(R.string.chat_dialog_attachments_video),
                    )
                )

                add(
                    RowItem(
                        id = ChatConversationScreenContract.DialogAction.Attachments.Content.Audio,
                        showDivider = false,
                        parcel = ChatConversationScreenContract.DialogAction.Attachments.Content.Audio,
                        startImage = RowItem.StartImage(clickable = false,
                            image = ResourceImage(
                                drawable = R.drawable.ic_uikit_audio,
                            ),
                        ),
                        text = Text.Res(R.string.chat_dialog_attachments_audio),
                    )
                )

                // The CHAT scope must grant the LIST action, expressed through anyOf with a single
                // action.
                if (user.permissions.isGranted(
                        scope = Permissions.Scope.CHAT,
                        actions = anyOf(Permissions.Action.LIST),
                    )) {
                    add(
                        RowItem(
                            id = ChatConversationScreenContract.DialogAction.Attachments.Template,
                            showDivider = false,
                            parcel = ChatConversationScreenContract.DialogAction.Attachments.Template,
                            startImage = RowItem.StartImage(clickable = false,
                                image = ResourceImage(
                                    drawable = R.drawable.ic_uikit_pencil,
                                ),
                            ),
                            text = Text.Res(R.string.chat_dialog_attachments_template),
                        )
                    )
                }
            }.toList()
        )
    }

    /**
     * Shows an info banner with an exclamation icon whenever ChatUiMapper supplies status text for
     * this conversation and role; a null text hides the banner.
     */
    private fun mapStatus(
        conversation: Conversation,
        userRole: UserRole,
    ): ChatConversationScreenContract.Status {
        val statusText = chatUiMapper.mapThreadStatus(conversation, userRole)
        return if (statusText != null) {
            ChatConversationScreenContract.Status.Info(
                text = statusText,
                image = ResourceImage(
                    drawable = R.drawable.ic_uikit_exclamation,
                )
            )
        } else {
            ChatConversationScreenContract.Status.Hidden
        }
    }

    /**
     * Input is disabled only when a guest views an announcements conversation. Any other role in
     * such a conversation, and any role in any other conversation, keeps input enabled.
     */
    private fun mapInput(
        conversation: Conversation,
        userRole: UserRole,
    ): Boolean {
        return when {
            conversation.isAnnouncements -> {
                when (userRole) {
                    UserRole.GUEST -> false
                    else           -> true
                }
            }
            else                         -> true
        }
    }

    /**
     * Turns the set of typing identities into incoming bubbles that show only the typing
     * indicator, and a null set yields no items. Identities with no matching participant are
     * dropped, and so is the current user, so one's own typing never appears. Example: typing {a,
     * me, ghost} with participants a and me (current) gives one item, for a.
     */
    private fun mapTyping(
        conversation: Conversation,
        typing: Set<String>?,
        participants: List<Participant>?,
        user: User,
    ): List<Item> {
        return typing
            ?.let { identities ->
                identities.mapNotNull { identity ->
                    val participant = participants
                        ?.firstOrNull { it.identity == identity && it.isCurrentUser != true }
                    when {
                        // Typing items use the identity as their id and carry no text, time,
                        // parcel or reactions. They are always SINGLE bubbles, whatever messages
                        // sit next to them.
                        participant != null -> ChatMessageItem.Incoming(
                            id = participant.identity,
                            creator = chatUiMapper.mapAuthorName(
                                conversationSid = conversation.id.sid,
                                authorIdentity = participant.identity,
                                participant = participant,
                                user = user,
                                includeRole = true,
                            ) ?: Text.EMPTY,
                            creatorImage = chatUiMapper.mapAuthorImage(
                                authorIdentity = participant.identity,
                                participant = participant,
                                userRole = user.userRole,
                            ),
                            message = null,
                            typing = true,
                            time = null,
                            parcel = null,
                            position = ChatItemPosition.SINGLE,
                            reactions = null,
                        )
                        else                -> null
                    }
                }
            } ?: emptyList()
    }

    /**
     * Flattens message groups into list items. Each group contributes its messages in group order,
     * followed by a date label keyed by the group date. An empty group list instead yields at most
     * one empty-state label.
     */
    private fun mapMessagesGroups(
        conversation: Conversation,
        groups: List<MessagesGroup>,
        participants: List<Participant>,
        user: User,
    ): List<Item> {
        /* Messages and group items */
        val items = mutableListOf<Item>()

        /* Empty state */
        if (groups.isEmpty()) {
            // The empty-state text depends on the conversation, its subject and the user's role;
            // if ChatUiMapper returns null, nothing is added and the list stays empty.
            val text = chatUiMapper.mapThreadEmptyState(
                conversation,
                conversation.getSubject(participants),
                user.userRole,
                Text.Style.Appearance(
                    value = R.style.Body2_Dark,
                )
            )
            if (text != null) {
                items.add(
                    ChatLabelItem(
                        id = "empty",
                        label = text,
                        backgroundRes = R.drawable.bg_chat_label,
                    )
                )
            }
        } else {
            // Positions are computed per group, so a run of messages never continues across a date
            // label.
            for (group in groups) {
                /* Aggregate positions */
                val positions = mutableListOf<ChatItemPosition>()
                // The fold keeps the length of the current run of same-author messages in acc and
                // writes positions for the whole run when it ends; its final value is discarded.
                // Each run of k messages adds exactly k positions, so positions stays
                // index-aligned with group.messages, and getOrElse below falls back to SINGLE for
                // any index it lacks.
                group.messages.foldIndexed(1) { index, acc, message ->
                    val next = if (index < group.messages.size.dec()) {
                        // next is the following message in the group, or null for the last one,
                        // which forces the open run to close.
                        group.messages[index.inc()]
                    } else null

                    when {
                        // A run continues while the following message has the same author and its
                        // createdDate plus three minutes is not earlier than this message's
                        // createdDate.
                        next != null &&
                            next.createdDate.plusMinutes(3) >= message.createdDate &&
                            message.author == next.author -> {
                            // Extending the run writes nothing yet; the positions are added when
                            // the run closes.
                            acc.inc()
                        }
                        // A run of one gives a lone bubble.
                        acc == 1                      -> {
                            positions.add(ChatItemPosition.SINGLE)
                            // Returning 1 starts the next run at length one; each closing branch
                            // does the same.
                            1
                        }
                        // A run of two gives BOTTOM at the earlier index and TOP at the later one.
                        acc == 2                      -> {
                            positions.add(ChatItemPosition.BOTTOM)
                            positions.add(ChatItemPosition.TOP)
                            1
                        }
                        else                          -> {
                            // Longer runs get BOTTOM, then acc minus 2 MIDDLE entries, then TOP.
                            // Worked example: A, A, A, B with close timestamps makes acc 2 and
                            // then 3; the third A closes the run with BOTTOM, MIDDLE, TOP, and B
                            // then adds SINGLE, giving four positions for four messages.
                            positions.add(ChatItemPosition.BOTTOM)
                            (acc - 2).let { slots ->
                                if (slots > 0) {
                                    repeat(slots) {
                                        positions.add(ChatItemPosition.MIDDLE)
                                    }
                                }
                            }
                            positions.add(ChatItemPosition.TOP)
                            1
                        }
                    }
                }

                /* Messages */
                items.addAll(
                    group.messages.mapIndexed { index, message ->
                        mapMessage(
                            conversation = conversation,
                            message = message,
                            participants = participants,
                            user = user,
                            position = positions.getOrElse(index) { ChatItemPosition.SINGLE },
                        )
                    }
                )

                /* Messages group */
                items.add(
                    ChatLabelItem(
                        id = group.date,
                        label = Text.Time(
                            dateTime = group.date,
                            format = Text.Time.Format.FullDate,
                        )
                    )
                )
            }
        }

        // Returned in build order; mapState puts typing items ahead of these.
        return items
    }

    /**
     * Dispatches on kind first, then direction. The video test runs before the file and image
     * tests, so a message flagged as video is always mapped as video. A message that is neither
     * video, file nor image becomes a text bubble built from message.text.
     */
    private fun mapMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        return when {
            message.isIncoming && message.isVideoMessage -> mapIncomingVideoMessage(
                conversation = conversation,
                message = message,
                participants = participants,
                user = user,
                position = position,
            )
            /* Outcoming video message */
            message.isVideoMessage                       -> mapOutcomingVideoMessage(
                message = message,
                participants = participants,
                position = position,
            )
            /* Incoming document message */
            message.isIncoming && message.isFileMessage  -> mapIncomingDocumentMessage(
                conversation = conversation,
                message = message,
                participants = participants,
                user = user,
                position = position,
            )
            /* Outcoming document message */
            message.isFileMessage                        -> mapOutcomingDocumentMessage(
                message = message,
                participants = participants,
                position = position,
            )
            /* Incoming image message */
            message.isIncoming && message.isImageMessage -> mapIncomingImageMessage(
                conversation = conversation,
                message = message,
                participants = participants,
                user = user,
                position = position,
            )
            /* Outcoming image message */
            message.isImageMessage                       -> mapOutcomingImageMessage(
                message = message,
                participants = participants,
                position = position,
            )
            /* Incoming text message */
            message.isIncoming                           -> mapIncomingTextMessage(
                conversation = conversation,
                message = message,
                participants = participants,
                user = user,
                position = position,
            )
            /* Outcoming text message */
            else                                         -> mapOutcomingTextMessage(
                message = message,
                participants = participants,
                position = position,
            )
        }
    }

    /**
     * Incoming bubbles share one pattern: the author looked up from participants, a name with role
     * that falls back to Text.EMPTY, an avatar, and a time line that shows delivery methods to
     * staff. Each also gets corner drawables from its position, the message as parcel, and
     * reactions.
     */
    private fun mapIncomingTextMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        // getMessageAuthor looks the author up among participants; both that result and the raw
        // author identity are passed to ChatUiMapper for the name and image.
        val author = message.getMessageAuthor(participants)

        // The text is rendered as Markdown, unlike document names, which are shown as raw text.
        return ChatMessageItem.Incoming(
            id = message.id,
            creator = chatUiMapper.mapAuthorName(
                conversationSid = conversation.id.sid,
                authorIdentity = message.author.identity,
                participant = author,
                user = user,
                includeRole = true,
            ) ?: Text.EMPTY,
            creatorImage = chatUiMapper.mapAuthorImage(
                authorIdentity = message.author.identity,
                participant = author,
                userRole = user.userRole,
            ),
            message = Text.Markdown(
                value = message.text,
            ),
            typing = false,
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapIncomingImageMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        // The main media supplies both the thumbnail and the full-screen image, which differ only
        // in their placeholder background.
        val image = message.messageMainMedia
        val author = message.getMessageAuthor(participants)

        // imageName comes straight from the media file name and may be null, since fileName is
        // nullable.
        return ChatImageItem.Incoming(
            id = message.id,
            creator = chatUiMapper.mapAuthorName(
                conversationSid = conversation.id.sid,
                authorIdentity = message.author.identity,
                participant = author,
                user = user,
                includeRole = true,
            ) ?: Text.EMPTY,
            creatorImage = chatUiMapper.mapAuthorImage(
                authorIdentity = message.author.identity,
                participant = author,
                userRole = user.userRole,
            ),
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            image = mapImage(message, image, false),
            imageName = image.fileName,
            fullScreenImage = mapImage(message, image, true),
            parcel = message,
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapIncomingVideoMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        // requireNotNull makes video media a precondition: a message flagged as video without
        // videoMedia throws IllegalArgumentException out of this mapper.
        val video = requireNotNull(message.videoMedia)
        // The preview is optional; without it the bubble shows the generic MP4 file icon instead.
        val preview = message.videoPreview
        val author = message.getMessageAuthor(participants)
        // The play overlay is fixed. ChatMedia bundles the conversation id, message index, media
        // sid, file name and local URI, tagged as VIDEO.
        return ChatVideoItem.Incoming(
            id = message.id,
            creator = chatUiMapper.mapAuthorName(
                conversationSid = conversation.id.sid,
                authorIdentity = message.author.identity,
                participant = author,
                user = user,
                includeRole = true,
            ) ?: Text.EMPTY,
            creatorImage = chatUiMapper.mapAuthorImage(
                authorIdentity = message.author.identity,
                participant = author,
                userRole = user.userRole,
            ),
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            previewImage = preview
                ?.let { mapImage(message, it, false) }
                ?: ResourceImage(
                    drawable = R.drawable.ic_uikit_file_mp4,
                ),
            overlayImage = ResourceImage(
                drawable = R.drawable.ic_uikit_play,
            ),
            media = ChatMedia(
                conversationSid = message.conversationId,
                messageIndex = message.index,
                mediaSid = video.sid,
                fileName = video.fileName,
                localFileUri = video.localFileUri,
                type = ChatMedia.Type.VIDEO,
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Renders a file message as a document row: a type icon, the file name and an optional size.
     */
    private fun mapIncomingDocumentMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        // Name falls back to an empty string, and size is omitted when fileSize is null, so media
        // without metadata still renders a row.
        val media = message.messageMainMedia
        val author = message.getMessageAuthor(participants)

        return ChatDocumentItem.Incoming(
            id = message.id,
            creator = chatUiMapper.mapAuthorName(
                conversationSid = conversation.id.sid,
                authorIdentity = message.author.identity,
                participant = author,
                user = user,
                includeRole = true,
            ) ?: Text.EMPTY,
            creatorImage = chatUiMapper.mapAuthorImage(
                authorIdentity = message.author.identity,
                participant = author,
                userRole = user.userRole,
            ),
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            startIcon = when {
                message.isVideoMessage -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_mp4,
                    )
                }
                // Audio files get the audio icon; every other case below gets the PDF icon.
                message.isAudioMessage -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_audio,
                    )
                }
                else                   -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_pdf,
                    )
                }
            },
            name = Text.Raw(
                value = media.fileName.orEmpty(),
            ),
            size = media.fileSize?.let { fileSize ->
                Text.Bytes(
                    bytes = fileSize,
                )
            },
            parcel = message,
            media = ChatMedia(
                conversationSid = message.conversationId,
                messageIndex = message.index,
                mediaSid = media.sid,
                fileName = media.fileName,
                localFileUri = media.localFileUri,
                type = when {
                    // Only audio is tagged AUDIO; every other document is tagged PDF, whatever its
                    // actual content.
                    message.isAudioMessage -> ChatMedia.Type.AUDIO
                    else                   -> ChatMedia.Type.PDF
                },
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Outgoing bubbles have no creator and show the plain short time with no delivery methods,
     * even for staff. They add a send-status model from ChatUiMapper.
     */
    private fun mapOutcomingTextMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        // The id prefers uuid and falls back to id when uuid is null.
        return ChatMessageItem.Outcoming(
            id = message.uuid ?: message.id,
            creator = null,
            message = Text.Markdown(
                value = message.text,
            ),
            typing = false,
            time = Text.Time(
                dateTime = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            statusModel = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Same thumbnail and full-screen pair as the incoming image, without author fields and with
     * the status model added.
     */
    private fun mapOutcomingImageMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        val image = message.messageMainMedia

        return ChatImageItem.Outcoming(
            id = message.uuid ?: message.id,
            creator = null,
            time = Text.Time(
                dateTime = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            statusModel = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            image = mapImage(message, image, false),
            imageName = image.fileName,
            fullScreenImage = mapImage(message, image, true),
            parcel = message,
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Same precondition as the incoming video: missing videoMedia throws, and a missing preview
     * falls back to the MP4 icon.
     */
    private fun mapOutcomingVideoMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        val video = requireNotNull(message.videoMedia)
        val preview = message.videoPreview

        return ChatVideoItem.Outcoming(
            id = message.uuid ?: message.id,
            creator = null,
            time = Text.Time(
                dateTime = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            previewImage = preview
                ?.let { mapImage(message, it, false) }
                ?: ResourceImage(
                    drawable = R.drawable.ic_uikit_file_mp4,
                ),
            overlayImage = ResourceImage(
                drawable = R.drawable.ic_uikit_play,
            ),
            statusModel = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            media = ChatMedia(
                conversationSid = message.conversationId,
                messageIndex = message.index,
                mediaSid = video.sid,
                fileName = video.fileName,
                localFileUri = video.localFileUri,
                type = ChatMedia.Type.VIDEO,
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Mirrors the incoming document row, but creator and creatorImage are null and a status model
     * is added.
     */
    private fun mapOutcomingDocumentMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        val media = message.messageMainMedia

        return ChatDocumentItem.Outcoming(
            id = message.uuid ?: message.id,
            creator = null,
            creatorImage = null,
            time = Text.Time(
                dateTime = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            startIcon = when {
                message.isVideoMessage -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_mp4,
                    )
                }
                message.isAudioMessage -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_audio,
                    )
                }
                else                   -> {
                    ResourceImage(
                        drawable = R.drawable.ic_uikit_file_pdf,
                    )
                }
            },
            name = Text.Raw(
                value = media.fileName.orEmpty(),
            ),
            size = media.fileSize?.let { fileSize ->
                Text.Bytes(
                    bytes = fileSize,
                )
            },
            statusModel = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            parcel = message,
            media = ChatMedia(
                conversationSid = message.conversationId,
                messageIndex = message.index,
                mediaSid = media.sid,
                fileName = media.fileName,
                localFileUri = media.localFileUri,
                type = when {
                    // As for incoming documents, any non-audio file is tagged PDF.
                    message.isAudioMessage -> ChatMedia.Type.AUDIO
                    else                   -> ChatMedia.Type.PDF
                },
            ),
            topRes = position.getTopRes(),
            bottomRes = position.getBottomRes(),
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    /**
     * Builds an image reference from the message and media. The media sid fills both sid and
     * imageSid, and localFileUri, name and content type are passed along.
     */
    private fun mapImage(
        message: Message,
        image: Media,
        isFullScreen: Boolean,
    ): Image {
        return TwilioImage(
            conversationId = message.conversationId,
            messageIndex = message.index,
            sid = image.sid,
            localFileUri = image.localFileUri,
            imageName = image.fileName,
            imageType = image.contentType,
            imageSid = image.sid,
            placeholder = Placeholder.Loader(
                loaderColorId = R.color.white,
                backgroundDrawableId = when {
                    // Thumbnails get the rectangle placeholder background while loading; the
                    // full-screen view shows only the white loader.
                    isFullScreen -> null
                    else         -> R.drawable.bg_uikit_placeholder_rectangle
                },
            ),
        )
    }

    /**
     * Returns either an empty list or the single overflow icon, which appears when at least one of
     * its conditions holds.
     */
    private fun mapMenuItems(
        conversation: Conversation,
        userRole: UserRole,
    ): List<MenuItem> {
        return listOfNotNull(
            MenuItem.IconWithoutText(
                uniqueProperty = ChatConversationScreenContract.Menu.Info,
                icon = MenuItem.Icon(
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_more,
                        tintColor = R.color.dark,
                    ),
                    colors = MenuItem.Colors(
                        withBackgroundRes = R.color.dark,
                        withoutBackgroundRes = R.color.dark,
                    ),
                ),
                style = MenuItem.Style.WITHOUT_BACKGROUND,
            ).takeIf {
                // Any one condition is enough: mute support exactly true (null counts as no), a
                // guide role, or a zero unread count. For example, a conversation without mute
                // support and with 5 unread, viewed by a non-guide, shows no icon.
                when {
                    conversation.isMuteSupported == true -> true
                    userRole.isPermissionGuide -> true
                    conversation.unreadCount == 0L -> true
                    else -> false
                }
            }
        )
    }

    /**
     * Non-staff see just the short time. Staff see the time, a dash and a localized line listing
     * the delivery methods.
     */
    private fun mapTimeAndDeliveryMethod(
        message: Message,
        userRole: UserRole,
    ): Text {
        return when {
            // Each method string is lowercased, stripped of a leading automated prefix and
            // trimmed, so AUTOMATED SMS becomes sms and EMAIL becomes email. The exact uppercase
            // AUTOMATED SYSTEM MESSAGE is dropped. That test runs before lowercasing, so it is
            // case-sensitive. A bare AUTOMATED stays as an empty entry.
            userRole.isStaff -> {
                /* Staff can see delivery method */
                val topLineText = message.deliveryMethods
                    .mapNotNull { method ->
                        when (method) {
                            "AUTOMATED SYSTEM MESSAGE" -> null
                            else                       -> method
                                .lowercase()
                                .removePrefix("automated")
                                .trim()
                        }?.let {
                            Text.Raw(it)
                        }
                    }
                    .ifEmpty {
                        // When every method is dropped, or the list was empty, in-app is shown
                        // instead, so staff always see at least one method.
                        listOf(
                            Text.Raw("IN-APP".lowercase())
                        )
                    }
                if (topLineText.isNotEmpty()) {
                    // The methods are joined with commas, so [sms, email] becomes sms, COMMA,
                    // email. The result is passed as the single argument of the delivery
                    // placeholder string.
                    Text.Composite(
                        Text.Time(
                            dateTime = message.createdDate,
                            format = Text.Time.Format.ShortTime,
                        ),
                        Text.DASH,
                        Text.Res(
                            value = R.string.chat_message_delivery_placeholder,
                            args = listOf(
                                Text.Composite(
                                    values = topLineText.flatMapIndexed { index, text ->
                                        if (index == 0) listOf(text) else listOf(Text.COMMA, text)
                                    },
                                )
                            ),
                        ),
                    )
                } else {
                    Text.Time(
                        dateTime = message.createdDate,
                        format = Text.Time.Format.ShortTime,
                    )
                }
            }
            else             -> {
                /* Hide delivery method */
                Text.Time(
                    dateTime = message.createdDate,
                    format = Text.Time.Format.ShortTime,
                )
            }
        }
    }

    /**
     * Returns null when the message has no reactions, so the bubble gets no reaction row.
     * Otherwise it lists all flattened reactions, marks the current user's own and fixes showCount
     * at 3.
     */
    private fun mapReactions(
        message: Message,
        participants: List<Participant>?,
    ): ReactionsModel? {
        if (message.reactions.isEmpty()) return null
        // Same current-user lookup as the message menu. A null participants list, or no current
        // participant, leaves the current user's list empty.
        val currentUserReactions = participants.orEmpty()
            .find { it.isCurrentUser == true }?.identity?.let {
                message.reactions[Author(it)]
            }
        // totalCount is the size of reactionsFlat, the same list that supplies emojis, so the two
        // always agree.
        return ReactionsModel(
            emojis = message.reactionsFlat.map { emoji ->
                Emoji(emoji.emoji)
            },
            currentUserEmojis = currentUserReactions.orEmpty().map { emoji ->
                Emoji(emoji.emoji)
            },
            showCount = 3,
            totalCount = message.reactionsFlat.size,
        )
    }
}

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

class ChatConversationScreenMapper(
    private val chatUiMapper: ChatUiMapper,
) : ChatConversationScreenContract.Mapper {

    override fun mapState(domain: ChatConversationScreenContract.DomainState): ChatConversationScreenContract.UiState {
        // The success branch runs only when the conversation, user and participants are all
        // present. Failure and empty produce the same blank state: an empty title, hidden status,
        // no input, no items and no tags. Only the connection status is still shown in those
        // cases.
        return domain.threadConversation
            .mergeContent(domain.user, domain.participants)
            .mapStates(success = { (conversation, user, participants) ->
                val subject = conversation.getSubject(participants)

                ChatConversationScreenContract.UiState(
                    toolbarTitle = chatUiMapper.mapThreadName(conversation, subject, user.userRole, false),
                    connectionStatus = chatUiMapper.mapConnectionState(domain.connectionState),
                    chatImageModel = chatUiMapper.mapThreadImage(conversation, subject, user.userRole),
                    status = mapStatus(conversation, user.userRole),
                    isInputVisible = mapInput(conversation, user.userRole),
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
                        // tag set (isFull = false) and no user tags. Other roles get the full set
                        // plus user tags. If the combined result is empty it becomes null, so the
                        // tag row is not shown.
                        Conversation.Category.GROUP_TOUR -> {
                            if (user.userRole == UserRole.GUEST) {
                                chatUiMapper.mapChannelNameTags(
                                    thread = conversation,
                                    unreadCounter = conversation.getUnreadCount(),
                                    role = user.userRole,
                                ) + (chatUiMapper.mapDatesTags(thread = conversation)) + (chatUiMapper.mapTags(
                                    thread = conversation,
                                    isFull = false,
                                ) ?: emptyList())
                            } else {
                                chatUiMapper.mapChannelNameTags(
                                    thread = conversation,
                                    unreadCounter = conversation.getUnreadCount(),
                                    role = user.userRole,
                                ) + (chatUiMapper.mapDatesTags(thread = conversation)) + (chatUiMapper.mapTags(
                                    thread = conversation,
                                    isFull = true,
                                ) ?: emptyList()) + (chatUiMapper.mapUserTags(thread = conversation) ?: emptyList())
                            }.ifEmpty { null }
                        }
                        else -> null
                    },
                )
            },
                failure = {
                    ChatConversationScreenContract.UiState(
                        toolbarTitle = Text.Raw(data = ""),
                        connectionStatus = chatUiMapper.mapConnectionState(domain.connectionState),
                        chatImageModel = null,
                        status = ChatConversationScreenContract.Status.Hidden,
                        isInputVisible = false,
                        items = emptyList(),
                        menuItems = emptyList(),
                        tags = null,
                    )
                },
                empty = { error ->
                    ChatConversationScreenContract.UiState(
                        toolbarTitle = Text.Raw(data = ""),
                        connectionStatus = chatUiMapper.mapConnectionState(domain.connectionState),
                        chatImageModel = null,
                        status = ChatConversationScreenContract.Status.Hidden,
                        isInputVisible = false,
                        items = emptyList(),
                        menuItems = emptyList(),
                        tags = null,
                    )
                })
    }

    override fun mapMessageMenu(
        message: Message,
        participants: List<Participant>,
        userRole: UserRole,
        commonUsedEmojis: List<EmojiModel>,
    ): Dialog.Model {
        val items = mutableListOf<Item>()

        // Only the first participant marked as the current user is used. If there is none,
        // reactions is empty and no emoji in the bar is shown as checked.
        val currentIdentity = participants.find { it.isCurrentUser == true }?.identity
        val reactions = currentIdentity?.let { message.reactions[Author(it)] }.orEmpty()
        // An emoji in the bar is checked when the current user has already reacted with it.
        // Tapping it sends AddOrRemoveReaction, which means the same action both adds and removes
        // a reaction.
        val emojisBar = commonUsedEmojis.map { emojiModel ->
            val isEmojiChecked = reactions.any { it.value == emojiModel.emoji }
            EmojiImageItem(
                value = emojiModel,
                image = EmojiImage(
                    emoji = Emoji(emojiModel.emoji),
                    size = 24,
                    containerSize = 40,
                ),
                isChecked = isEmojiChecked,
                isEnable = true,
                parcel = ChatConversationScreenContract.Parcel.AddOrRemoveReaction(
                    message = message,
                    reaction = MessageReaction(emojiModel.emoji),
                ),
            )
        }.let {
            // The emoji picker receives the user's current reactions as a set, so any duplicate
            // emojis are collapsed.
            EmojisBarItem(
                id = "reactions",
                items = it,
                parcel = ChatConversationScreenContract.Parcel.OpenEmojiPicker(
                    message = message,
                    reactions = reactions
                        .map { Emoji(it.value) }
                        .toSet()
                ),
            )
        }
        // The emoji bar is always the first entry in the message menu. The read-status row and the
        // save or copy action follow it.
        items.add(emojisBar)

        // The read-status row is shown only to roles with isPermissionGuide.
        if (userRole.isPermissionGuide) {
            items.add(
                RowItem(
                    data = ChatConversationScreenContract.DialogAction.ReadStatus,
                    startImage = RowItem.StartImage(
                        image = ResourceImage(
                            id = R.drawable.ic_uikit_info_outline,
                            tint = R.color.dark,
                        ),
                    ),
                    title = Text.Res(
                        id = R.string.chat_message_menu_read_status,
                    ),
                )
            )
        }

        when {
            // Exactly one save or copy action is added. Image and video are checked before pdf and
            // audio, and any message that matches none of them falls through to Copy.
            message.isImageMessage || message.isVideoMessage -> {
                items.add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.SaveToGallery,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_download,
                                tint = R.color.dark,
                            ),
                        ),
                        title = Text.Res(
                            id = R.string.chat_message_menu_save_to_gallery,
                        ),
                    )
                )
            }

            message.isPdfMessage -> {
                items.add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.SaveToDownloads,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_download,
                                tint = R.color.dark,
                            ),
                        ),
                        title = Text.Res(
                            id = R.string.chat_message_menu_save_to_downloads,
                        ),
                    )
                )
            }

            message.isAudioMessage -> {
                items.add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.SaveToMusic,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_download,
                                tint = R.color.dark,
                            ),
                        ),
                        title = Text.Res(
                            id = R.string.chat_message_menu_save_to_music,
                        ),
                    )
                )
            }

            else -> {
                items.add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.Copy,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_copy,
                                tint = R.color.dark,
                            ),
                        ),
                        title = Text.Res(
                            id = R.string.chat_message_menu_copy,
                        ),
                    )
                )
            }
        }

        return Dialog.Model.Items(
            items = items,
        )
    }

    override fun mapThreadMuteResult(
        thread: Conversation,
        subject: Participant?,
        userRole: UserRole,
        level: NotificationLevel,
    ): Text {
        return chatUiMapper.mapThreadMuteResult(thread, subject, userRole, level)
    }

    override fun mapMoreMenu(
        conversation: Conversation,
        userRole: UserRole,
    ): Dialog.Model? {
        // Each entry is null when it does not apply, and nulls are dropped. Mark as unread is
        // offered only when the unread count is exactly 0. Members is hidden from guests.
        val items = listOf(
            chatUiMapper.mapNotificationLevelDialogItem(
                isMuteSupported = conversation.isMuteSupported,
                level = conversation.isMuted,
            ),
            if (conversation.getUnreadCount() == 0L) {
                RowItem(
                    data = ChatConversationScreenContract.DialogAction.MarkAsUnRead,
                    startImage = RowItem.StartImage(
                        image = ResourceImage(
                            id = R.drawable.ic_uikit_mark_unread,
                        ),
                    ),
                    title = Text.Res(R.string.chat_dialog_mark_unread),
                    tag = ChatConversationScreenContract.DialogAction.MarkAsUnRead,
                )
            } else null,
            if (userRole == UserRole.GUEST) null else {
                RowItem(
                    data = ChatConversationScreenContract.DialogAction.Members,
                    startImage = RowItem.StartImage(
                        image = ResourceImage(
                            id = R.drawable.ic_uikit_members,
                            tint = R.color.dark,
                        ),
                    ),
                    title = Text.Res(R.string.chat_dialog_members),
                    tag = ChatConversationScreenContract.DialogAction.Members,
                )
            },
        ).filterNotNull()

        // Returns null instead of an empty dialog when no entries apply.
        return if (items.isNotEmpty()) {
            Dialog.Model.Items(
                items = items,
            )
        } else {
            null
        }
    }

    override fun mapAttachmentsDialog(user: User): Dialog.Model {
        return Dialog.Model.Items(
            items = mutableListOf<RowItem>().apply {
                add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.Attachments.Content.File,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_papers,
                            ),
                        ),
                        title = Text.Res(R.string.chat_dialog_attachments_file),
                        tag = ChatConversationScreenContract.DialogAction.Attachments.Content.File,
                    )
                )

                add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.Attachments.Content.Photo,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_image,
                            ),
                        ),
                        title = Text.Res(R.string.chat_dialog_attachments_photo),
                        tag = ChatConversationScreenContract.DialogAction.Attachments.Content.Photo,
                    )
                )

                add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.Attachments.Content.Video,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_video,
                            ),
                        ),
                        title = Text.Res(R.string.chat_dialog_attachments_video),
                        tag = ChatConversationScreenContract.DialogAction.Attachments.Content.Video,
                    )
                )

                add(
                    RowItem(
                        data = ChatConversationScreenContract.DialogAction.Attachments.Content.Audio,
                        startImage = RowItem.StartImage(
                            image = ResourceImage(
                                id = R.drawable.ic_uikit_audio,
                            ),
                        ),
                        title = Text.Res(R.string.chat_dialog_attachments_audio),
                        tag = ChatConversationScreenContract.DialogAction.Attachments.Content.Audio,
                    )
                )

                // The template entry is added only when the user has the LIST action in the CHAT
                // permission scope. The four content types are always offered.
                if (user.permissions.isGranted(
                        scope = Permissions.Scope.CHAT,
                        actions = anyOf(Permissions.Action.LIST),
                    )) {
                    add(
                        RowItem(
                            data = ChatConversationScreenContract.DialogAction.Attachments.Template,
                            startImage = RowItem.StartImage(
                                image = ResourceImage(
                                    id = R.drawable.ic_uikit_pencil,
                                ),
                            ),
                            title = Text.Res(R.string.chat_dialog_attachments_template),
                            tag = ChatConversationScreenContract.DialogAction.Attachments.Template,
                        )
                    )
                }
            }.toList()
        )
    }

    private fun mapStatus(
        conversation: Conversation,
        userRole: UserRole,
    ): ChatConversationScreenContract.Status {
        val statusText = chatUiMapper.mapThreadStatus(conversation, userRole)
        // A status banner is shown only when chatUiMapper produces text for it. Otherwise the
        // status is Hidden.
        return if (statusText != null) {
            ChatConversationScreenContract.Status.Info(
                text = statusText,
                icon = ResourceImage(
                    id = R.drawable.ic_uikit_exclamation,
                )
            )
        } else {
            ChatConversationScreenContract.Status.Hidden
        }
    }

    private fun mapInput(
        conversation: Conversation,
        userRole: UserRole,
    ): Boolean {
        return when {
            // Guests cannot type in announcement conversations. Every other combination of role
            // and conversation shows the input.
            conversation.isAnnouncements -> {
                when (userRole) {
                    UserRole.GUEST -> false
                    else           -> true
                }
            }
            else                         -> true
        }
    }

    private fun mapTyping(
        conversation: Conversation,
        typing: Set<String>?,
        participants: List<Participant>?,
        user: User,
    ): List<Item> {
        // Each typing identity becomes a typing bubble only if it matches a participant who is not
        // the current user. Unknown identities, the current user, and a null typing set or
        // participant list produce no items.
        return typing
            ?.let { identities ->
                identities.mapNotNull { identity ->
                    val participant = participants
                        ?.firstOrNull { it.identity == identity && it.isCurrentUser != true }
                    when {
                        // The participant identity is used as the item id, so there is at most one
                        // typing bubble per identity.
                        participant != null -> ChatMessageItem.Incoming(
                            id = participant.identity,
                            author = chatUiMapper.mapAuthorName(
                                conversationId = conversation.id.sid,
                                identity = participant.identity,
                                participant = participant,
                                currentUser = user,
                                isShort = false,
                            ) ?: Text.EMPTY,
                            image = chatUiMapper.mapAuthorImage(
                                identity = participant.identity,
                                participant = participant,
                                userRole = user.userRole,
                            ),
                            text = null,
                            isTyping = true,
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
            // When there are no groups at all, a single "empty" label is shown, but only if
            // chatUiMapper returns text for it.
            val text = chatUiMapper.mapThreadEmptyState(
                thread = conversation,
                subject = conversation.getSubject(participants),
                userRole = user.userRole,
                appearance = Text.Style.Appearance(
                    appearance = R.style.Body2_Dark,
                )
            )
            if (text != null) {
                items.add(
                    ChatLabelItem(
                        id = "empty",
                        title = text,
                        backgroundResId = R.drawable.bg_chat_label,
                        paddingHorizontalRes = R.dimen.uikit_16_dp,
                        paddingVerticalRes = R.dimen.uikit_16_dp,
                    )
                )
            }
        } else {
            // For each group, the message items are added first and the date label second. That
            // date label comes after its messages in the list.
            for (group in groups) {
                /* Aggregate positions */
                val positions = mutableListOf<ChatItemPosition>()
                // Computes a position for each message in the group, working through runs of
                // messages that go together. The accumulator counts how many consecutive messages
                // belong to the current run. When the run ends, its positions are appended in
                // reverse (BOTTOM first, TOP last), and the count resets to 1. For example, a run
                // of three is written as BOTTOM, MIDDLE, TOP.
                group.messages.foldIndexed(1) { index, acc, message ->
                    val next = if (index < group.messages.size.dec()) {
                        group.messages[index.inc()]
                    } else null

                    when {
                        // A message joins the next one in the same run only when both have the
                        // same author and the next message's createdDate plus 3 minutes is not
                        // before this message's createdDate. The comparison runs from the next
                        // message back to this one, so the order of messages within a group
                        // affects which messages are merged.
                        next != null &&
                            next.createdDate.plusMinutes(3) >= message.createdDate &&
                            message.author == next.author -> {
                            acc.inc()
                        }
                        // The run has ended with a lone message, so exactly one SINGLE position is
                        // added.
                        acc == 1                      -> {
                            positions.add(ChatItemPosition.SINGLE)
                            1
                        }
                        // A run of two messages adds two positions, BOTTOM then TOP, so there are
                        // no MIDDLE slots.
                        acc == 2                      -> {
                            positions.add(ChatItemPosition.BOTTOM)
                            positions.add(ChatItemPosition.TOP)
                            1
                        }
                        else                          -> {
                            // For a run of three or more, acc - 2 MIDDLE positions sit between
                            // BOTTOM and TOP. For example, acc = 5 adds BOTTOM, MIDDLE, MIDDLE,
                            // MIDDLE, TOP, which is five positions for five messages.
                            positions.add(ChatItemPosition.BOTTOM)
                            (acc - 2).let { slots ->
                                if (slots > 0) {
                                    repeat(slots) {
                                        positions.add(ChatItemPosition.MIDDLE)
                                    }
                                }
                            }
                            // Each branch that closes a run adds exactly acc positions, so when
                            // the fold finishes, positions has the same size as group.messages.
                            // The getOrElse fallback to SINGLE below only matters if that count
                            // ever falls short.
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
                        title = Text.Time(
                            time = group.date,
                            format = Text.Time.Format.FullDate,
                        )
                    )
                )
            }
        }

        return items
    }

    private fun mapMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        return when {
            // The order of these branches matters. Video is checked before file, and file before
            // image, so a message that matches more than one flag takes the first match. The
            // outgoing branches carry no isIncoming check because the incoming case above each of
            // them has already been handled.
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

    private fun mapIncomingTextMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        val author = message.getMessageAuthor(participants)

        return ChatMessageItem.Incoming(
            id = message.id,
            author = chatUiMapper.mapAuthorName(
                conversationId = conversation.id.sid,
                identity = message.author,
                participant = author,
                currentUser = user,
                isShort = false,
            ) ?: Text.EMPTY,
            image = chatUiMapper.mapAuthorImage(
                identity = message.author,
                participant = author,
                userRole = user.userRole,
            ),
            text = Text.Markdown(
                data = message.text,
            ),
            isTyping = false,
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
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
        val image = message.messageMainMedia
        val author = message.getMessageAuthor(participants)

        return ChatImageItem.Incoming(
            id = message.id,
            author = chatUiMapper.mapAuthorName(
                conversationId = conversation.id.sid,
                identity = message.author,
                participant = author,
                currentUser = user,
                isShort = false,
            ) ?: Text.EMPTY,
            image = chatUiMapper.mapAuthorImage(
                identity = message.author,
                participant = author,
                userRole = user.userRole,
            ),
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            imageSmall = mapImage(message, image, false),
            imageSmallName = image.fileName,
            imageBig = mapImage(message, image, true),
            parcel = message,
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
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
        // A video message must carry videoMedia. If it is absent, requireNotNull throws
        // IllegalArgumentException and mapping fails.
        val video = requireNotNull(message.videoMedia)
        val preview = message.videoPreview
        val author = message.getMessageAuthor(participants)
        return ChatVideoItem.Incoming(
            id = message.id,
            author = chatUiMapper.mapAuthorName(
                conversationId = conversation.id.sid,
                identity = message.author,
                participant = author,
                currentUser = user,
                isShort = false,
            ) ?: Text.EMPTY,
            image = chatUiMapper.mapAuthorImage(
                identity = message.author,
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
                    id = R.drawable.ic_uikit_file_mp4,
                ),
            playIcon = ResourceImage(
                id = R.drawable.ic_uikit_play,
            ),
            media = ChatMedia(
                conversationId = message.conversationId,
                messageIndex = message.index,
                sid = video.sid,
                fileName = video.fileName,
                localFileUri = video.localFileUri,
                type = ChatMedia.Type.VIDEO,
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapIncomingDocumentMessage(
        conversation: Conversation,
        message: Message,
        participants: List<Participant>,
        user: User,
        position: ChatItemPosition,
    ): Item {
        val media = message.messageMainMedia
        val author = message.getMessageAuthor(participants)

        return ChatDocumentItem.Incoming(
            id = message.id,
            author = chatUiMapper.mapAuthorName(
                conversationId = conversation.id.sid,
                identity = message.author,
                participant = author,
                currentUser = user,
                isShort = false,
            ) ?: Text.EMPTY,
            image = chatUiMapper.mapAuthorImage(
                identity = message.author,
                participant = author,
                userRole = user.userRole,
            ),
            time = mapTimeAndDeliveryMethod(
                message = message,
                userRole = user.userRole,
            ),
            previewImage = when {
                message.isVideoMessage -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_mp4,
                    )
                }
                message.isAudioMessage -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_audio,
                    )
                }
                else                   -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_pdf,
                    )
                }
            },
            fileName = Text.Raw(
                data = media.fileName.orEmpty(),
            ),
            fileSize = media.fileSize?.let { fileSize ->
                Text.Bytes(
                    value = fileSize,
                )
            },
            parcel = message,
            media = ChatMedia(
                conversationId = message.conversationId,
                messageIndex = message.index,
                sid = media.sid,
                fileName = media.fileName,
                localFileUri = media.localFileUri,
                type = when {
                    // Any document that is not audio is typed as PDF, including a video that was
                    // routed here as a file.
                    message.isAudioMessage -> ChatMedia.Type.AUDIO
                    else                   -> ChatMedia.Type.PDF
                },
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapOutcomingTextMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        // Outgoing items use the local uuid when it is present, so an item's id can stay the same
        // while the message is being sent and before the server id exists.
        return ChatMessageItem.Outcoming(
            id = message.uuid ?: message.id,
            author = null,
            text = Text.Markdown(
                data = message.text,
            ),
            isTyping = false,
            time = Text.Time(
                time = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            status = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapOutcomingImageMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        val image = message.messageMainMedia

        return ChatImageItem.Outcoming(
            id = message.uuid ?: message.id,
            author = null,
            time = Text.Time(
                time = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            status = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            imageSmall = mapImage(message, image, false),
            imageSmallName = image.fileName,
            imageBig = mapImage(message, image, true),
            parcel = message,
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapOutcomingVideoMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        // As with incoming video, a missing videoMedia throws IllegalArgumentException here.
        val video = requireNotNull(message.videoMedia)
        val preview = message.videoPreview

        return ChatVideoItem.Outcoming(
            id = message.uuid ?: message.id,
            author = null,
            time = Text.Time(
                time = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            previewImage = preview
                ?.let { mapImage(message, it, false) }
                ?: ResourceImage(
                    id = R.drawable.ic_uikit_file_mp4,
                ),
            playIcon = ResourceImage(
                id = R.drawable.ic_uikit_play,
            ),
            status = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            media = ChatMedia(
                conversationId = message.conversationId,
                messageIndex = message.index,
                sid = video.sid,
                fileName = video.fileName,
                localFileUri = video.localFileUri,
                type = ChatMedia.Type.VIDEO,
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            parcel = message,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

    private fun mapOutcomingDocumentMessage(
        message: Message,
        participants: List<Participant>,
        position: ChatItemPosition,
    ): Item {
        val media = message.messageMainMedia

        return ChatDocumentItem.Outcoming(
            id = message.uuid ?: message.id,
            author = null,
            image = null,
            time = Text.Time(
                time = message.createdDate,
                format = Text.Time.Format.ShortTime,
            ),
            previewImage = when {
                message.isVideoMessage -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_mp4,
                    )
                }
                message.isAudioMessage -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_audio,
                    )
                }
                else                   -> {
                    ResourceImage(
                        id = R.drawable.ic_uikit_file_pdf,
                    )
                }
            },
            fileName = Text.Raw(
                data = media.fileName.orEmpty(),
            ),
            fileSize = media.fileSize?.let { fileSize ->
                Text.Bytes(
                    value = fileSize,
                )
            },
            status = chatUiMapper.mapMessageStatus(
                message = message,
            ),
            parcel = message,
            media = ChatMedia(
                conversationId = message.conversationId,
                messageIndex = message.index,
                sid = media.sid,
                fileName = media.fileName,
                localFileUri = media.localFileUri,
                type = when {
                    message.isAudioMessage -> ChatMedia.Type.AUDIO
                    else                   -> ChatMedia.Type.PDF
                },
            ),
            topItemRes = position.topRes,
            bottomItemRes = position.bottomRes,
            position = position,
            reactions = mapReactions(
                message = message,
                participants = participants,
            )
        )
    }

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
                backgroundRes = R.color.white,
                drawableRes = when {
                    // The full-screen image gets no placeholder drawable, only the white
                    // background. The small image also shows the rectangle placeholder.
                    isFullScreen -> null
                    else         -> R.drawable.bg_uikit_placeholder_rectangle
                },
            ),
        )
    }

    private fun mapMenuItems(
        conversation: Conversation,
        userRole: UserRole,
    ): List<MenuItem> {
        return listOfNotNull(
            MenuItem.IconWithoutText(
                data = ChatConversationScreenContract.Menu.Info,
                icon = MenuItem.Icon(
                    image = ResourceImage(
                        id = R.drawable.ic_uikit_more,
                        tint = R.color.dark,
                    ),
                    colors = MenuItem.Colors(
                        normal = R.color.dark,
                        pressed = R.color.dark,
                    ),
                ),
                style = MenuItem.Style.WITHOUT_BACKGROUND,
            ).takeIf {
                when {
                    // The more-menu icon appears when at least one of its menu entries can apply.
                    // Note that the mute check here uses isMuteSupported, while guest access to
                    // Members is not considered.
                    conversation.isMuteSupported == true -> true
                    userRole.isPermissionGuide -> true
                    conversation.getUnreadCount() == 0L -> true
                    else -> false
                }
            }
        )
    }

    private fun mapTimeAndDeliveryMethod(
        message: Message,
        userRole: UserRole,
    ): Text {
        return when {
            // Staff see the delivery methods after the time. "AUTOMATED SYSTEM MESSAGE" is
            // dropped. Other methods are lowercased, the "automated" prefix is stripped, and the
            // result is trimmed. For example, "AUTOMATED SMS" becomes "sms".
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
                        // When no methods are left after filtering, "in-app" is shown. Because of
                        // this the list is never empty, so the plain-time branch below is not
                        // reached for staff.
                        listOf(
                            Text.Raw("IN-APP".lowercase())
                        )
                    }
                if (topLineText.isNotEmpty()) {
                    Text.Range(
                        start = Text.Time(
                            time = message.createdDate,
                            format = Text.Time.Format.ShortTime,
                        ),
                        end = Text.Res(
                            id = R.string.chat_message_delivery_placeholder,
                            items = listOf(
                                Text.Join(
                                    items = topLineText,
                                    separator = Text.COMMA,
                                )
                            ),
                        ),
                        separator = Text.DASH,
                    )
                } else {
                    Text.Time(
                        time = message.createdDate,
                        format = Text.Time.Format.ShortTime,
                    )
                }
            }
            else             -> {
                /* Hide delivery method */
                Text.Time(
                    time = message.createdDate,
                    format = Text.Time.Format.ShortTime,
                )
            }
        }
    }

    private fun mapReactions(
        message: Message,
        participants: List<Participant>?,
    ): ReactionsModel? {
        // Messages without reactions get no reaction model at all.
        if (message.reactions.isEmpty()) return null
        val currentUserReactions = participants.orEmpty()
            .find { it.isCurrentUser == true }?.identity?.let {
                message.reactions[Author(it)]
            }
        // Up to 3 reactions are displayed. hiddenRemains is set to the total number of flattened
        // reactions, not to the count beyond the first 3.
        return ReactionsModel(
            reactions = message.reactionsFlat.map { emoji ->
                Emoji(emoji.value)
            },
            reactionsWithSame = currentUserReactions.orEmpty().map { emoji ->
                Emoji(emoji.value)
            },
            maxReactions = 3,
            hiddenRemains = message.reactionsFlat.size,
        )
    }
}

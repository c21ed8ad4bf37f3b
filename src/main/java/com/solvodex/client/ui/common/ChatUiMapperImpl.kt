/*
 * Turns chat domain objects (conversations, messages, participants, connection and notification
 * states) into display values for the chat screens: `Text`, `Image`, tag lists, row items, menu
 * items and dialog models. Most public mappers pick their result from an ordered `when` over the
 * conversation type and the viewer's `UserRole`, so an earlier branch shadows every later one.
 * Bold styling comes from the private `style` helper and is applied only when the caller asks for
 * row output, apart from thread subtitles, which always get it. Thread subtitles, empty states and
 * mute messages reuse `mapThreadName` unstyled as a placeholder argument. Tour dates are the one
 * part handed to the injected `CommonUiMapper`.
 */
package com.solvodex.client.ui.common

import androidx.annotation.StringRes
import com.solvodex.client.R
import com.solvodex.client.base.Dialog
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Conversation.Category.APP_SUPPORT
import com.solvodex.client.features.feature_chat.domain.model.Conversation.Category.GROUP_TOUR
import com.solvodex.client.features.feature_chat.domain.model.Conversation.Category.MAIN_OFFICE
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole.ADMIN
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole.GUEST
import com.solvodex.client.features.feature_chat.domain.model.ConversationRole.GUIDE
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel.DEFAULT
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel.MUTED
import com.solvodex.client.features.feature_chat.domain.model.Participant
import com.solvodex.client.features.feature_chat.domain.model.SentStatus
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_chat.domain.model.TourTag
import com.solvodex.client.features.feature_chat.domain.model.WhatsappStatus
import com.solvodex.client.items.Item
import com.solvodex.client.ui.common.ChatUiMapper.DialogAction
import com.solvodex.client.ui.common.ChatUiMapper.Menu
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.ui.common.items.ProfileImageItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.TagItem
import com.solvodex.client.uikit.Image
import com.solvodex.client.uikit.ResourceImage
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.image.AvatarTextImage
import com.solvodex.client.uikit.image.Placeholder
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.uikit.toUiKitImageWithCircleConfig
import com.solvodex.client.v2.domain.model.User
import com.solvodex.client.v2.domain.model.UserRole

/**
 * Holds no mutable state; its only dependency is `commonUiMapper`, used for tour date ranges.
 */
class ChatUiMapperImpl(
    private val commonUiMapper: CommonUiMapper,
) : ChatUiMapper {

    /**
     * Title of a channel row or header. `forRow` decides whether the unread bold style is kept.
     * Example: unread 3 with `forRow` true gives bold dark text, while the same call with `forRow`
     * false gives unstyled text.
     */
    override fun mapChannelName(
        conversation: Conversation,
        unreadCount: Long,
        userRole: UserRole,
        forRow: Boolean
    ): Text {

        // Only row callers get unread styling; every other caller receives null here whatever the
        // count.
        val style = style(unreadCount).takeIf { forRow }

        return when {
            // This must stay ahead of the plain main-office branch, or guests would see the staff
            // title.
            conversation.isMainOffice && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_channel_title_main_office_guest,
                style = style,
            )
            conversation.isMainOffice -> Text.Res(R.string.chat_channel_title_main_office, style = style)
            conversation.isAppSupport -> Text.Res(R.string.chat_channel_title_app_support, style = style)
            else -> mapTourName(conversation, style)
        }

    }

    /**
     * Second line of a channel row. The outer `when` over the category and each inner `when` over
     * the role have no `else`, so the compiler demands a branch here for any new category or role.
     */
    override fun mapChannelSubTitle(
        conversation: Conversation,
        unreadCount: Long,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
        forRow: Boolean
    ): Text {

        val style = style(unreadCount).takeIf { forRow }

        return when (conversation.category) {
            // Admins and support get a static subtitle until unread messages exist
            // (`getUnreadSubTitle`). Guides and guests see the latest message whenever one is
            // selected, and fall back to the static text otherwise.
            MAIN_OFFICE -> when (user.userRole) {
                UserRole.ADMIN -> conversation.getUnreadSubTitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_main_office_admin
                )
                UserRole.GUIDE -> conversation.getLastMessageSubtitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_main_office
                )
                UserRole.SUPPORT -> conversation.getUnreadSubTitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_main_office
                )
                UserRole.GUEST -> conversation.getLastMessageSubtitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_main_office_guest
                )
            }
            // Only support staff get the unread-gated subtitle; all other roles see the latest
            // message or the generic app-support text.
            APP_SUPPORT -> when (user.userRole) {
                UserRole.SUPPORT -> conversation.getUnreadSubTitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_app_support_support
                )
                else -> conversation.getLastMessageSubtitle(
                    style, lastMessage, lastMessageAuthor, user, R.string.chat_channel_subtitle_app_support
                )
            }
            // Tour channels show their date range instead of a message preview, and resolve to
            // `Text.EMPTY` when no dates are set.
            GROUP_TOUR -> mapTourDates(conversation, style)
        }

    }

    /**
     * Wraps the unstyled channel name as a single uppercase tag, identified by the id "names".
     */
    override fun mapChannelNameTags(conversation: Conversation, unreadCount: Long, userRole: UserRole): List<TagItem> {

        val text = mapChannelName(conversation, unreadCount, userRole, false)
        // An empty name yields no tag at all rather than an empty chip; this happens for a tour
        // channel whose `channelName` is null.
        return if (text != Text.EMPTY) {
            listOf(
                TagItem("names", text.withStyle(Text.Style.Uppercase), R.drawable.bg_uikit_tag_transparent)
            )
        } else {
            emptyList()
        }

    }

    /**
     * Always returns exactly one tag. When the conversation has no tour dates, that tag holds
     * `Text.EMPTY`.
     */
    override fun mapDatesTags(conversation: Conversation): List<TagItem> {
        return listOf(
            TagItem("dates", mapTourDates(conversation, null), R.drawable.bg_uikit_tag_transparent)
        )
    }

    /**
     * Returns null when the conversation has no sorted tags, and otherwise a possibly empty list
     * in `sortedTags` order.
     */
    override fun mapTags(conversation: Conversation, excludeUserTags: Boolean): List<TagItem>? {
        return conversation.sortedTags?.mapNotNull { tag ->

            val userTags = conversation.userTags
            // With `excludeUserTags`, any tag also present in `userTags` is dropped, so it does
            // not appear twice next to `mapUserTags` output. The check relies on the tag type's
            // `equals`.
            if (excludeUserTags && !userTags.isNullOrEmpty() && userTags.contains(tag)) {
                null
            } else {
                // Tags with an empty display name are skipped instead of rendering an empty chip.
                if (tag.displayName.isNotEmpty()) {
                    TagItem(
                        id = tag.id,
                        value = Text.Raw(tag.displayName.uppercase()),
                        background = when (tag.category) {
                            // Departure tags are blue; every other tag category falls through to
                            // yellow.
                            TourTag.Category.DEPARTURE -> R.drawable.bg_uikit_blue_tag
                            else -> R.drawable.bg_uikit_yellow_tag
                        }
                    )
                } else {
                    null
                }
            }

        }
    }

    /**
     * Purple chips for the user's own tags. Empty names are dropped, and a null `userTags` gives
     * null.
     */
    override fun mapUserTags(conversation: Conversation): List<TagItem>? {
        return conversation.userTags?.mapNotNull { tag ->
            if (tag.displayName.isNotEmpty()) {
                TagItem(tag.id, Text.Raw(tag.displayName.uppercase()), R.drawable.bg_uikit_purple_tag)
            } else {
                null
            }
        }
    }

    /**
     * Thread title. The branch order encodes priority: guest main office first, then role-specific
     * main office and app support, then fixed thread kinds, then the subject's name, then the
     * conversation's `subjectFriendlyName`. `forRow` controls only the bold unread style.
     */
    override fun mapThreadName(conversation: Conversation, subject: Participant?, userRole: UserRole, forRow: Boolean): Text {

        val style = style(conversation.unreadCount).takeIf { forRow }

        val subjectName = subject?.displayName

        return when {
            // Guests see a fixed title, and this branch passes no style even for rows.
            conversation.isMainOffice && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_thread_title_main_office_guest
            )
            // Admin and support staff in a main-office thread see who the thread is about; a
            // missing `subjectFriendlyName` yields `Text.EMPTY`.
            conversation.isMainOffice && userRole == UserRole.ADMIN -> {
                conversation.subjectFriendlyName?.let { subjectName ->
                    Text.Raw(
                        subjectName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
            conversation.isMainOffice && userRole == UserRole.SUPPORT -> {
                conversation.subjectFriendlyName?.let { subjectName ->
                    Text.Raw(
                        subjectName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
            // Every other role sees the channel name instead of the subject.
            conversation.isMainOffice -> {
                conversation.channelName?.let { channelName ->
                    Text.Raw(
                        channelName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
            // In app support only support staff see the subject; other roles fall to the channel
            // name below.
            conversation.isAppSupport && userRole == UserRole.SUPPORT -> {
                conversation.subjectFriendlyName?.let { subjectName ->
                    Text.Raw(
                        subjectName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
            conversation.isAppSupport -> {
                conversation.channelName?.let { channelName ->
                    Text.Raw(
                        channelName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
            conversation.isAnnouncements -> Text.Res(R.string.chat_thread_title_announcements, style = style)
            conversation.isGuideAndStaff -> Text.Res(R.string.chat_thread_title_guide_to_guide, style = style)
            conversation.isGroupChat -> Text.Res(R.string.chat_thread_title_group_chat, style = style)
            // Guests in a generic thread see a fixed on-trip support title instead of a person's
            // name.
            conversation.isThread && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_thread_title_on_trip_support,
                style = style
            )
            // This branch is reached only when none of the thread kinds above matched. The
            // participant's display name is preferred over `subjectFriendlyName`, and is returned
            // without the unread style.
            subjectName != null -> Text.Raw(subjectName)
            else -> {
                conversation.subjectFriendlyName?.let { subjectName ->
                    Text.Raw(
                        subjectName,
                        style = style,
                    )
                } ?: Text.EMPTY
            }
        }

    }

    /**
     * Unread badge for a row. `notificationLevel` is accepted but not read here.
     */
    override fun mapUnreadCount(
        count: Long?,
        notificationLevel: NotificationLevel?,
    ): RowTwoLinesItem.TitleEndModel? {
        // Null and zero both mean no badge; any other count becomes its decimal text, e.g. 12
        // shows "12".
        return if (count == null || count == 0L) {
            null
        } else {
            RowTwoLinesItem.TitleEndModel(
                text = Text.Raw(count.toString()),
                backgroundRes = R.drawable.bg_chat_unread_count,
            )
        }
    }

    /**
     * Main office and app support use fixed icons. Every other channel loads the conversation
     * image with a circle config and the row loader radius.
     */
    override fun mapChannelImage(conversation: Conversation): Image {
        return when {
            conversation.isMainOffice -> ResourceImage(R.drawable.ic_uikit_chat_main_office)
            conversation.isAppSupport -> ResourceImage(R.drawable.ic_uikit_chat_app_support)
            else -> conversation.image.toUiKitImageWithCircleConfig(loaderRadius = ROW_LOADING_RADIUS)
        }
    }

    /**
     * Thread avatar. The order matters: staff viewing main office or app support, and non-guests
     * in generic threads, see the subject's picture. Guests and the fixed thread kinds get bundled
     * icons, and null is returned when nothing matches.
     */
    override fun mapThreadImage(conversation: Conversation, subject: Participant?, userRole: UserRole): Image? {
        return when {
            conversation.isMainOffice && userRole == UserRole.ADMIN -> conversation.getSubjectImage(subject)
            conversation.isMainOffice && userRole == UserRole.SUPPORT -> conversation.getSubjectImage(subject)
            conversation.isMainOffice -> ResourceImage(R.drawable.ic_uikit_chat_main_office)
            conversation.isAppSupport && userRole == UserRole.SUPPORT -> conversation.getSubjectImage(subject)
            conversation.isAppSupport -> ResourceImage(R.drawable.ic_uikit_chat_app_support)
            conversation.isThread && userRole == UserRole.GUEST -> ResourceImage(R.drawable.ic_uikit_chat_on_trip_support)
            conversation.isThread -> conversation.getSubjectImage(subject)
            conversation.isAnnouncements -> ResourceImage(R.drawable.ic_uikit_chat_announcements)
            conversation.isGuideAndStaff -> ResourceImage(R.drawable.ic_uikit_chat_guide_and_staff)
            conversation.isGroupChat -> ResourceImage(R.drawable.ic_uikit_chat_group_chat)
            else -> null
        }
    }

    /**
     * Thread subtitle. A selected last message always wins, whatever the role. Otherwise a
     * role-dependent static text is chosen, and some of those texts embed the unstyled thread
     * name.
     */
    override fun mapThreadSubTitle(
        conversation: Conversation,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        subject: Participant?,
        user: User
    ): Text {

        val userRole = user.userRole

        // Unlike `mapChannelSubTitle`, there is no `forRow` flag, so the bold style applies
        // whenever `unreadCount` is above zero.
        val style = style(conversation.unreadCount)

        val lastMessageText = conversation.mapLastMessage(style, lastMessage, lastMessageAuthor, user)
        // Returns early so none of the role branches below are evaluated once a last message
        // preview exists.
        lastMessageText?.let { return it }

        return when {
            conversation.isMainOffice && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_thread_subtitle_main_office_guest
            )
            // Guests were handled above, so this covers guides and support; only admins reach the
            // placeholder branch.
            conversation.isMainOffice && userRole != UserRole.ADMIN -> Text.Res(
                R.string.chat_thread_subtitle_main_office
            )
            conversation.isMainOffice -> {
                // Passing `forRow` false keeps the embedded name free of its own bold style inside
                // the outer text.
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(R.string.chat_thread_subtitle_main_office_placeholder, args = listOf(subjectName))
            }
            conversation.isAppSupport && userRole != UserRole.SUPPORT -> Text.Res(
                R.string.chat_thread_subtitle_app_support
            )
            conversation.isAppSupport -> {
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(R.string.chat_thread_subtitle_app_support_placeholder, args = listOf(subjectName))
            }
            conversation.isAnnouncements && userRole != UserRole.GUEST -> Text.Res(
                R.string.chat_thread_subtitle_announcements
            )
            conversation.isAnnouncements -> Text.Res(R.string.chat_thread_subtitle_announcements_guest)
            conversation.isThread && userRole != UserRole.GUEST -> {
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(R.string.chat_thread_subtitle_on_trip_support_placeholder, args = listOf(subjectName))
            }
            conversation.isThread -> Text.Res(R.string.chat_thread_subtitle_on_trip_support_guest)
            // Exhaustive over `UserRole`. Guests get `Text.EMPTY` rather than falling through to
            // the group-chat branch.
            conversation.isGuideAndStaff -> when (userRole) {
                UserRole.SUPPORT -> Text.Res(R.string.chat_thread_subtitle_guide_and_staff_support)
                UserRole.ADMIN -> Text.Res(R.string.chat_thread_subtitle_guide_and_staff_admin)
                UserRole.GUIDE -> Text.Res(R.string.chat_thread_subtitle_guide_and_staff_guide)
                UserRole.GUEST -> Text.EMPTY
            }
            conversation.isGroupChat -> Text.Res(R.string.chat_thread_subtitle_group_chat)
            else -> Text.EMPTY
        }

    }

    /**
     * Text shown in an empty thread, styled by the caller. The role and type matching mirrors
     * `mapThreadSubTitle`. Returns null only when no thread kind matches; guests in
     * guide-and-staff get `Text.EMPTY`.
     */
    override fun mapThreadEmptyState(
        conversation: Conversation,
        subject: Participant?,
        userRole: UserRole,
        style: Text.Style
    ): Text? {

        return when {
            conversation.isMainOffice && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_thread_empty_main_office_guest,
                style = style,
            )
            // Guests were caught above, so this applies to guides and support; only admins see the
            // subject-specific text.
            conversation.isMainOffice && userRole != UserRole.ADMIN -> Text.Res(
                R.string.chat_thread_empty_main_office,
                style = style,
            )
            conversation.isMainOffice -> {
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(
                    R.string.chat_thread_empty_main_office_admin_placeholder,
                    args = listOf(subjectName),
                    style = style,
                )
            }
            conversation.isAppSupport && userRole != UserRole.SUPPORT -> Text.Res(
                R.string.chat_thread_empty_app_support,
                style = style,
            )
            conversation.isAppSupport -> {
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(
                    R.string.chat_thread_empty_app_support_placeholder,
                    args = listOf(subjectName),
                    style = style,
                )
            }
            conversation.isAnnouncements && userRole == UserRole.GUEST -> Text.Res(
                R.string.chat_thread_empty_announcements_guest,
                style = style,
            )
            conversation.isAnnouncements -> Text.Res(
                R.string.chat_thread_empty_announcements,
                style = style,
            )
            conversation.isThread && userRole != UserRole.GUEST -> {
                val subjectName = mapThreadName(conversation, subject, userRole, false)
                Text.Res(
                    R.string.chat_thread_empty_on_trip_support_placeholder,
                    args = listOf(subjectName),
                    style = style,
                )
            }
            conversation.isThread -> Text.Res(
                R.string.chat_thread_empty_on_trip_support_guest,
                style = style,
            )
            // These guide-and-staff texts are built without the `style` argument, unlike the
            // branches above.
            conversation.isGuideAndStaff -> when (userRole) {
                UserRole.SUPPORT -> Text.Res(R.string.chat_thread_empty_guide_and_staff_support)
                UserRole.ADMIN -> Text.Res(R.string.chat_thread_empty_guide_and_staff_admin)
                UserRole.GUIDE -> Text.Res(R.string.chat_thread_empty_guide_and_staff_guide)
                UserRole.GUEST -> Text.EMPTY
            }
            conversation.isGroupChat -> Text.Res(R.string.chat_thread_empty_group_chat)
            else -> null
        }

    }

    /**
     * Status line for announcements only; any other conversation gives null.
     */
    override fun mapThreadStatus(conversation: Conversation, userRole: UserRole): Text? {

        return when {
            conversation.isAnnouncements && userRole != UserRole.GUEST -> Text.Res(R.string.chat_thread_status_announcements)
            // Guests get the status line, a line break, and then a blue underlined call-to-action,
            // all combined into one text.
            conversation.isAnnouncements -> Text.Composite(
                Text.Res(R.string.chat_thread_status_announcements),
                Text.Raw("\n"),
                Text.Res(
                    R.string.chat_thread_status_announcements_guest_cta,
                    style = Text.Style.Composite(Text.Style.Color.Res(R.color.blue), Text.Style.Underline)
                )
            )
            else -> null
        }

    }

    /**
     * Null when the conversation reports no time for this message; otherwise the time is shown in
     * the `Pretty` format.
     */
    override fun mapLastMessageTime(conversation: Conversation, lastMessage: Message?): Text? {
        return conversation.lastMessageTime(lastMessage)?.let { date ->
            Text.Time(
                dateTime = date,
                format = Text.Time.Format.Pretty,
            )
        }
    }

    /**
     * Only sending and failed messages get a status line; every other `SentStatus` returns null so
     * nothing is shown.
     */
    override fun mapMessageStatus(message: Message): ChatStatusItem.Model? {
        return when (message.sentStatus) {
            SentStatus.SENDING -> {
                ChatStatusItem.Model(
                    text = Text.Res(R.string.chat_message_status_sending),
                    image = null,
                    parcel = null,
                )
            }
            // A failed message shows error-coloured text and icon. Its parcel carries the message
            // id so the handler can tell which message was tapped.
            SentStatus.FAILED -> {
                ChatStatusItem.Model(
                    text = Text.Res(
                        R.string.chat_message_status_error,
                        style = Text.Style.Color.Res(R.color.error)
                    ),
                    image = ResourceImage(
                        drawable = R.drawable.ic_uikit_exclamation,
                        tintColor = R.color.error,
                    ),
                    parcel = ChatStatusItem.StatusParcel(
                        messageId = message.id
                    ),
                )
            }
            else -> {
                null
            }
        }
    }

    /**
     * Avatar for a message author. An identity whose first and last characters are not both digits
     * is treated as an automated sender and gets a bundled icon: staff viewers see the auto-sender
     * icon, all others see the round app icon. Human senders then use, in order, the avatar,
     * initials, the placeholder, and finally initials built from the raw identity.
     */
    override fun mapAuthorImage(authorIdentity: String, participant: Participant?, userRole: UserRole): Image? {
        return when {
            userRole.isStaff && !authorIdentity.isUserIdentity() -> {
                ResourceImage(R.drawable.ic_uikit_auto_sender)
            }
            !userRole.isStaff && !authorIdentity.isUserIdentity() -> {
                ResourceImage(R.mipmap.ic_appicon_round)
            }
            // After this null-safe check `participant` is known to be non-null, so the smart cast
            // below needs no `!!`.
            participant?.avatar != null -> {
                participant.avatar.toUiKitImageWithCircleConfig(loaderRadius = AUTHOR_LOADING_RADIUS)
            }
            participant?.displayName != null && participant.identity.isUserIdentity() -> {
                // For numeric-framed identities the colour key is the inner part; e.g. "1_abc_9"
                // gives key "abc".
                getChatAvatar(participant.displayName, participant.identity.removeIdentityPrefixAndSuffix())
            }
            // This branch is reached only for identities that do not match the numeric framing, so
            // they are used as the colour key unchanged.
            participant?.displayName != null -> {
                getChatAvatar(participant.displayName, participant.identity)
            }
            authorIdentity.isUserIdentity() -> {
                ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
            }
            else -> {
                getChatAvatar(authorIdentity, authorIdentity)
            }
        }
    }

    /**
     * Author label for a message. With a participant, it is the name, optionally followed by the
     * role. Without one, the raw identity is shown unless it looks like a user identity, in which
     * case the result is null.
     */
    override fun mapAuthorName(
        conversationSid: Sid,
        authorIdentity: String,
        participant: Participant?,
        user: User,
        includeRole: Boolean
    ): Text? {

        return when {
            participant != null && includeRole -> {
                val participantName = mapParticipantName(conversationSid, participant, user)

                // A participant stored as a guest in this conversation but flagged as an admin or
                // guide is shown with the higher role. A missing role entry stays null, and
                // `mapRole` then returns null.
                val conversationRole = participant.roles[conversationSid].let { role ->
                    if (role == GUEST && participant.isAdmin) {
                        ADMIN
                    } else if (role == GUEST && participant.isGuide) {
                        GUIDE
                    } else {
                        role
                    }
                }
                val conversationRoleName = mapRole(conversationRole)

                // Guests never get a role suffix, and neither does a role `mapRole` cannot name;
                // both fall back to the bare name.
                if (conversationRole != GUEST && conversationRoleName != null) {
                    Text.Res(R.string.chat_message_author_placeholder, args = listOf(participantName, conversationRoleName))
                } else {
                    participantName
                }
            }
            participant != null -> mapParticipantName(conversationSid, participant, user)
            else -> authorIdentity.takeIf { authorIdentity.isUserIdentity().not() }?.let { Text.Raw(it) }
        }
    }

    /**
     * Same fallback chain as the participant part of `mapAuthorImage`, but without the
     * automated-sender icons and with the default loader radius.
     */
    override fun mapParticipantImage(participant: Participant): Image? {
        return when {
            participant.avatar != null -> participant.avatar.toUiKitImageWithCircleConfig()
            participant.displayName != null  && participant.identity.isUserIdentity() -> {
                getChatAvatar(participant.displayName, participant.identity.removeIdentityPrefixAndSuffix())
            }
            participant.displayName != null -> getChatAvatar(participant.displayName, participant.identity)
            participant.identity.isUserIdentity() -> ResourceImage(R.drawable.bg_uikit_image_placeholder_circle)
            else -> getChatAvatar(participant.identity, participant.identity)
        }
    }

    /**
     * Delegates to the private `getName`, so the name may be shortened depending on `hideFullName`
     * for this viewer and conversation.
     */
    override fun mapParticipantName(sid: Sid, participant: Participant, user: User): Text {
        return Text.Raw(participant.getName(user, sid))
    }

    /**
     * Role caption in a member list. The promotion below is computed from the stored role, but the
     * guest checks in the final `when` compare the stored role, not the promoted one.
     */
    override fun mapParticipantRole(participant: Participant, conversationId: Conversation.Id): Text? {

        val role = participant.roles[conversationId.sid]

        val roleText = mapRole(
            if (role == GUEST && participant.isAdmin) {
                ADMIN
            } else if (role == GUIDE && participant.isGuide) {
                GUIDE
            } else {
                role
            }
        )

        return when {
            // The current user gets a "you" caption, with their role appended when they are not a
            // guest and the role has a name.
            participant.isCurrentUser && role != GUEST && roleText != null -> {
                Text.Res(R.string.chat_member_current_placeholder, args = listOf(roleText))
            }
            participant.isCurrentUser -> Text.Res(R.string.chat_member_current)
            // Other guests get no caption at all.
            role == GUEST -> null
            else -> roleText
        }

    }

    /**
     * Only the three transitional states produce a banner text; null and every other state give
     * null, which hides it.
     */
    override fun mapConnectionState(state: ConnectionState?): Text? {
        return when (state) {
            ConnectionState.CONNECTING -> Text.Res(R.string.chat_connection_state_connecting)
            ConnectionState.WAITING_FOR_NETWORK -> Text.Res(R.string.chat_connection_state_waiting_for_network)
            ConnectionState.UPDATING -> Text.Res(R.string.chat_connection_state_updating)
            else -> null
        }
    }

    /**
     * Only muted conversations get the small crossed-bell icon; every other level returns null.
     */
    override fun mapSmallNotificationLevelIcon(level: NotificationLevel): Image? {
        return when (level) {
            MUTED -> ResourceImage(R.drawable.ic_uikit_chat_notification_off, tintColor = R.color.dark_medium)
            else -> null
        }
    }

    /**
     * Toolbar mute toggle. Returns null when muting is unsupported. The icon shows the current
     * state and the action reverses it: muted shows the off bell with `Menu.UnMute`.
     */
    override fun mapNotificationLevelMenu(
        isMuteSupported: Boolean,
        isMuted: Boolean,
    ): MenuItem? {
        if (!isMuteSupported) return null
        return if (isMuted) {
            MenuItem.IconWithoutText(
                uniqueProperty = Menu.UnMute,
                icon = MenuItem.Icon(
                    image = ResourceImage(R.drawable.ic_uikit_chat_notification_off, R.color.dark),
                    colors = MenuItem.Colors(R.color.dark, R.color.dark)
                ),
                style = MenuItem.Style.WITHOUT_BACKGROUND,
            )
        } else {
            MenuItem.IconWithoutText(
                uniqueProperty = Menu.Mute,
                icon = MenuItem.Icon(
                    image = ResourceImage(R.drawable.ic_uikit_chat_notification_on, R.color.dark),
                    colors = MenuItem.Colors(R.color.dark, R.color.dark)
                ),
                style = MenuItem.Style.WITHOUT_BACKGROUND,
            )
        }
    }

    /**
     * Dialog row for the same toggle. Here the icon shows the state after the tap: a muted chat
     * offers un-mute with the bell-on icon. The `DialogAction` is used both as the row id and as
     * the parcel.
     */
    override fun mapNotificationLevelDialogItem(
        isMuteSupported: Boolean,
        isMuted: Boolean,
    ): Item? {
        if (!isMuteSupported) return null
        return if (isMuted) {
            RowItem(
                id = DialogAction.UnMuteChat,
                startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_chat_notification_on, R.color.dark), false),
                text = Text.Res(R.string.chat_dialog_un_mute),
                parcel = DialogAction.UnMuteChat,
            )
        } else {
            RowItem(
                id = DialogAction.MuteChat,
                startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_chat_notification_off, R.color.dark), false),
                text = Text.Res(R.string.chat_dialog_mute),
                parcel = DialogAction.MuteChat,
            )
        }
    }

    /**
     * Confirmation text after a mute change. Passing an unread count of 0 and `forRow` false keeps
     * the embedded channel name unstyled. The `when` over `level` has no `else`, so any new level
     * must be added here.
     */
    override fun mapChannelMuteResult(channel: Conversation, userRole: UserRole, level: NotificationLevel): Text {
        return when (level) {
            MUTED -> Text.Res(
                R.string.chat_channel_muted_placeholder,
                args = listOf(mapChannelName(channel, 0, userRole, false))
            )
            DEFAULT -> Text.Res(
                R.string.chat_channel_un_muted_placeholder,
                args = listOf(mapChannelName(channel, 0, userRole, false))
            )
        }
    }

    /**
     * Thread counterpart of `mapChannelMuteResult`; the thread name is built unstyled for the
     * placeholder.
     */
    override fun mapThreadMuteResult(
        thread: Conversation,
        subject: Participant?,
        userRole: UserRole,
        level: NotificationLevel,
    ): Text {
        return when (level) {
            MUTED -> Text.Res(
                R.string.chat_thread_muted_placeholder,
                args = listOf(mapThreadName(thread, subject, userRole, false))
            )
            DEFAULT -> Text.Res(
                R.string.chat_thread_un_muted_placeholder,
                args = listOf(mapThreadName(thread, subject, userRole, false))
            )
        }
    }

    /**
     * Member row. The phone icon is clickable and appears only when the participant has a
     * non-empty phone that `hideContactInfo` does not hide for this viewer. The whole participant
     * travels as the parcel.
     */
    override fun mapParticipantRow(
        sid: Sid,
        participant: Participant,
        user: User,
        showDivider: Boolean,
    ): Item {
        val hasPhone = participant.phone?.isNotEmpty() == true && !participant.hideContactInfo(user, sid)
        return RowTwoLinesItem(
            id = participant.id,
            startImage = mapParticipantImage(participant)?.let { RowTwoLinesItem.StartImage(it, false) },
            title = RowTwoLinesItem.TitleModel.TextWithIcons(text = mapParticipantName(sid, participant, user)),
            endModel = RowTwoLinesItem.EndModel.Icon(
                image = ResourceImage(R.drawable.ic_uikit_phone, R.color.blue),
                clickable = true,
            ).takeIf { hasPhone },
            parcel = participant,
            showDivider = showDivider,
        )
    }

    /**
     * Call options sheet. A header with image and name always comes first. The call rows follow
     * only when a visible phone number exists: phone, then WhatsApp if the participant's status
     * allows it and the app is available, then Skype if available.
     */
    override fun mapCallDialog(
        sid: Sid,
        participant: Participant,
        user: User,
        whatsAppAvailable: Boolean,
        skypeAvailable: Boolean,
    ): Dialog.Model {
        val items = buildList<Item> {
            this += ProfileImageItem(
                id = "header",
                image = mapParticipantImage(participant) ?: ResourceImage(R.drawable.bg_uikit_image_placeholder_circle),
                name = mapParticipantName(sid, participant, user),
            )
            val phone = participant.phone
            if (phone != null && phone.isNotEmpty() && !participant.hideContactInfo(user, sid)) {
                this += RowItem(
                    id = "phone",
                    startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_phone, R.color.dark), false),
                    text = Text.Res(R.string.chat_action_call_phone),
                    parcel = DialogAction.Phone(phone),
                )
                // WhatsApp needs both conditions; Skype below depends only on the availability
                // flag.
                if (participant.whatsappStatus != WhatsappStatus.NOT_AVAILABLE && whatsAppAvailable) {
                    this += RowItem(
                        id = "whatsapp",
                        startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_whatsapp, R.color.dark), false),
                        text = Text.Res(R.string.chat_action_call_whatsapp),
                        parcel = DialogAction.WhatsApp(phone),
                    )
                }
                if (skypeAvailable) {
                    this += RowItem(
                        id = "skype",
                        startImage = RowItem.StartImage(ResourceImage(R.drawable.ic_uikit_skype, R.color.dark), false),
                        text = Text.Res(R.string.chat_action_call_skype),
                        parcel = DialogAction.Skype(phone),
                    )
                }
            }
        }
        return Dialog.Model.Items(
            title = null,
            items = items,
        )
    }

    /**
     * Image for a thread's subject. The conversation's own `subjectImage` is preferred over the
     * participant's avatar. Remote images get initials from `subjectFriendlyName` as their error
     * placeholder, and without either image the initials are used directly; the result is null
     * when no friendly name exists.
     */
    private fun Conversation.getSubjectImage(subject: Participant?): Image? {
        return when {
            subjectImage != null -> {
                subjectImage.toUiKitImageWithCircleConfig(
                    loaderRadius = ROW_LOADING_RADIUS,
                    errorPlaceholder = getChatAvatar(subjectFriendlyName, subjectFriendlyName?.toIdentity())?.let {
                        Placeholder.Avatar(it)
                    }
                )
            }
            subject?.avatar != null -> {
                subject.avatar.toUiKitImageWithCircleConfig(
                    loaderRadius = ROW_LOADING_RADIUS,
                    errorPlaceholder = getChatAvatar(subjectFriendlyName, subjectFriendlyName?.toIdentity())?.let {
                        Placeholder.Avatar(it)
                    }
                )
            }
            else -> {
                getChatAvatar(subjectFriendlyName, subjectFriendlyName?.toIdentity())
            }
        }
    }

    /**
     * Initials avatar. Returns null unless both the name and the colour key are non-empty, which
     * lets callers fall back with `?.let` or `?:`.
     */
    private fun getChatAvatar(name: String?, colorKey: String?): AvatarTextImage? {
        return if (!name.isNullOrEmpty() && !colorKey.isNullOrEmpty()) {
            AvatarTextImage(name, colorKey, AvatarTextImage.Size.REGULAR)
        } else {
            null
        }
    }

    /**
     * Preview of the last message, or null. When the message is not selected, the conversation's
     * stored `lastMessageText` is used instead, styled the same way. Incoming messages are
     * prefixed with the author when one can be named; outgoing ones use the "you" placeholder.
     * Attachments replace the text with the paperclip symbol.
     */
    private fun Conversation.mapLastMessage(
        style: Text.Style?,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
    ): Text? {
        // The `== true` comparison treats a null result from `selectMessageObject` as not
        // selected.
        return if (selectMessageObject(lastMessage) == true && lastMessage != null) {
            // The role is excluded so previews stay short. The author can be null only when no
            // participant is known and the identity looks like a user identity.
            val author = mapAuthorName(
                conversationSid = id.sid,
                authorIdentity = lastMessage.author.identity,
                participant = lastMessageAuthor,
                user = user,
                includeRole = false,
            )

            when {
                // An incoming message with no nameable author is shown alone, without a prefix;
                // attachments take precedence over text.
                lastMessage.isIncoming && lastMessage.hasAttachments && author == null -> Text.Raw(
                    ATTACHMENTS,
                    style = style,
                )
                lastMessage.isIncoming && author == null -> Text.Raw(
                    lastMessage.text,
                    style = style,
                )
                lastMessage.isIncoming && lastMessage.hasAttachments -> Text.Res(
                    R.string.chat_last_message_author_placeholder,
                    args = listOfNotNull(author, ATTACHMENTS),
                    style = style,
                )
                lastMessage.isIncoming -> Text.Res(
                    R.string.chat_last_message_author_placeholder,
                    args = listOfNotNull(author, lastMessage.text),
                    style = style,
                )
                lastMessage.hasAttachments -> Text.Res(
                    R.string.chat_last_message_you_placeholder,
                    args = listOf(Text.Raw(ATTACHMENTS)),
                    style = style,
                )
                else -> Text.Res(
                    R.string.chat_last_message_you_placeholder,
                    args = listOf(Text.Raw(lastMessage.text)),
                    style = style,
                )
            }

        } else {
            lastMessageText?.let { Text.Raw(it, style = style) }
        }
    }

    /**
     * Loader radii for author avatars and row images, the attachment marker used in previews, and
     * the bold dark style for unread rows.
     */
    private companion object {

        const val AUTHOR_LOADING_RADIUS = 8
        const val ROW_LOADING_RADIUS = 10
        const val ATTACHMENTS = "📎"

        val BOLD_DARK_STYLE: Text.Style.Composite = Text.Style.Composite(
            Text.Style.Typeface.Bold,
            Text.Style.Color.Res(R.color.dark)
        )

    }

    /**
     * Tour channel title taken from `channelName`; `Text.EMPTY` when it is null.
     */
    private fun mapTourName(conversation: Conversation, style: Text.Style?): Text {
        return conversation.channelName?.let { tourName ->
            Text.Raw(tourName, style = style)
        } ?: Text.EMPTY
    }

    /**
     * Tour date range formatted by `CommonUiMapper`; `Text.EMPTY` when the conversation has no
     * dates.
     */
    private fun mapTourDates(conversation: Conversation, style: Text.Style?): Text {
        return conversation.tourDates?.let { dates ->
            commonUiMapper.mapDates(dates, style)
        } ?: Text.EMPTY
    }

    /**
     * Bold dark style for any unread count above zero; zero or a negative count gives null,
     * meaning default styling.
     */
    private fun style(unreadCount: Long): Text.Style? {
        return if (unreadCount > 0) BOLD_DARK_STYLE else null
    }

    /**
     * Names the four known roles; null or any other role yields null, which callers treat as "no
     * role label".
     */
    private fun mapRole(role: ConversationRole?): Text? {
        return when (role) {
            ConversationRole.ADMIN -> Text.Res(R.string.chat_member_role_admin)
            ConversationRole.GUIDE -> Text.Res(R.string.chat_member_role_guide)
            ConversationRole.GUEST -> Text.Res(R.string.chat_member_role_guest)
            ConversationRole.OBSERVER -> Text.Res(R.string.chat_member_role_observer)
            else -> null
        }
    }

    /**
     * Display name chosen for this viewer. The current user always sees their full display name.
     * When `hideFullName` applies, the first name is followed by the last initial, e.g. first
     * "Ann", last "Lee" gives "Ann L."; an empty or missing last name gives just "Ann". Otherwise
     * the display name, then the short name, then a non-user identity is used, and the final
     * fallback is an empty string.
     */
    private fun Participant.getName(user: User, sid: Sid): String {
        return when {
            !displayName.isNullOrEmpty() && isCurrentUser -> displayName
            !firstName.isNullOrEmpty() && hideFullName(user, sid) -> {
                "$firstName${lastName?.takeIf { it.isNotEmpty()}?.first()?.let { " $it." } ?: ""}"
            }
            !displayName.isNullOrEmpty() -> displayName
            shortDisplayName != null -> shortDisplayName.orEmpty()
            else -> identity.takeIf { identity.isUserIdentity().not() }.orEmpty()
        }
    }

    /**
     * True only when the string starts and ends with a digit; an empty string gives false because
     * both `getOrNull` calls return null.
     */
    private fun String.isUserIdentity(): Boolean {
        return getOrNull(0)?.isDigit() == true && getOrNull(lastIndex)?.isDigit() == true
    }

    /**
     * Keeps the text between the first and the last underscore. Without underscores the string is
     * returned unchanged, and with a single underscore only the part after it is kept.
     */
    private fun String.removeIdentityPrefixAndSuffix(): String {
        return substringAfter("_").substringBeforeLast("_")
    }

    /**
     * Replaces plus, at-sign, dot and hyphen with underscores and keeps every other character,
     * building the colour key for initials.
     */
    private fun String.toIdentity(): String {
        return map { char ->
            when (char) {
                '+' -> '_'
                '@' -> '_'
                '.' -> '_'
                '-' -> '_'
                else -> char
            }
        }.joinToString("")
    }

    /**
     * Adapts a string resource into the lazy overload so the resource text is built only when no
     * message preview exists.
     */
    private fun Conversation.getLastMessageSubtitle(
        style: Text.Style?,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
        @StringRes subtitleText: Int,
    ): Text {
        return getLastMessageSubtitle(style, lastMessage, lastMessageAuthor, user) {
            Text.Res(subtitleText)
        }
    }

    private fun Conversation.getLastMessageSubtitle(
        style: Text.Style?,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
        subtitleText: () -> Text,
    ): Text {
        // The static subtitle lambda runs only when `mapLastMessage` returns null.
        val lastMessageText = mapLastMessage(style, lastMessage, lastMessageAuthor, user)
        return lastMessageText ?: subtitleText()
    }

    /**
     * Static subtitle while nothing is unread; once any unread message exists, the last-message
     * preview is shown, falling back to the same resource.
     */
    private fun Conversation.getUnreadSubTitle(
        style: Text.Style?,
        lastMessage: Message?,
        lastMessageAuthor: Participant?,
        user: User,
        @StringRes subtitleText: Int
    ): Text {
        return if (unreadCount == 0L) {
            Text.Res(subtitleText)
        } else {
            getLastMessageSubtitle(style, lastMessage, lastMessageAuthor, user, subtitleText)
        }
    }

}

/*
 * Drives the chat conversation screen. It keeps one domain state, fills it from the user, thread,
 * messages, participants and typing streams, maps it into the list UI state, and turns item
 * clicks, dialog choices and bus events into interactor calls and navigation. Creation starts the
 * existence check, activation and the first mark-as-read, while each resume reloads the latest
 * page and watches connection state and message indexes. Loads and mark-as-read calls suspend
 * until activation has finished or been skipped. Boolean progress states stop page loads and
 * mark-as-read requests from overlapping.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import android.net.Uri
import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.base.delayNext
import com.solvodex.client.base.doOnItem
import com.solvodex.client.base.filterResult
import com.solvodex.client.base.logNext
import com.solvodex.client.base.rethrowCancellationException
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.content_picker.ContentType
import com.solvodex.client.content_picker.multipleContentPicker
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.features.feature_chat.domain.model.Message
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.features.feature_chat.domain.model.MessagesGroup
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_emoji_picker.domain.EmojiInteractor
import com.solvodex.client.features.feature_emoji_picker.ui.EmojiScreenContract
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.logger.Logger
import com.solvodex.client.permissions.check.Permission
import com.solvodex.client.permissions.check.PermissionCheckStrategy
import com.solvodex.client.permissions.check.PermissionPreferences
import com.solvodex.client.permissions.check.permissionControl
import com.solvodex.client.permissions.flow.PermissionsFlowControlFactory
import com.solvodex.client.permissions.flow.permissionsFlowControl
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.rxpm.widget.inputControl
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DialogAction
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DialogAction.Attachments
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.DialogAction.Attachments.Content
import com.solvodex.client.ui.assistant.screen.chat_members.ChatMembersScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_message_template.ChatMessageTemplatesScreenContract
import com.solvodex.client.ui.assistant.screen.chat_read_status.ChatReadStatusScreenContract
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.ChatDocumentItem
import com.solvodex.client.ui.common.items.ChatImageItem
import com.solvodex.client.ui.common.items.ChatMedia
import com.solvodex.client.ui.common.items.ChatMediaItem
import com.solvodex.client.ui.common.items.ChatMessageItem
import com.solvodex.client.ui.common.items.ChatMessageReactionsEvent
import com.solvodex.client.ui.common.items.ChatStatusItem
import com.solvodex.client.ui.common.items.ChatVideoItem
import com.solvodex.client.ui.common.items.EmojisBarItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.gallery.GalleryScreenContract
import com.solvodex.client.ui.pdf.PdfScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.model.GalleryImage
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.FileRepository
import com.solvodex.client.wrapInTopFlow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * Presentation model for the single thread given in inputData. inputData.thread is a fixed
 * snapshot that supplies ids, the unread count and the activation flag. Live thread data arrives
 * in domainState.threadConversation. Some actions use the snapshot and others use the live value,
 * so check which one a change should touch.
 */
class ChatConversationScreenPm(
    private val emojiInteractor: EmojiInteractor,
    private val permissionsFlowControlFactory: PermissionsFlowControlFactory,
    private val dataRepository: DataRepository,
    internal val fileRepository: FileRepository,
    private val permissionsPref: PermissionPreferences,
    internal val conversationInteractor: ConversationInteractor,
    private val mapper: ChatConversationScreenContract.Mapper,
    inputData: ChatConversationScreenContract.InputData,
    services: Services,
) : BaseListPm<ChatConversationScreenContract.InputData>(inputData, services), AnalyticsScreen {
    companion object {
        private const val TAG = "ChatConversationScreenPm"
        /**
         * Distance from the list end, counted in items, at which onScrolledToTheEnd starts
         * fetching older messages.
         */
        private const val LOAD_MORE_THRESHOLD = 5
    }

    /**
     * The analytics event name is fixed and does not vary by thread.
     */
    override val screenEvent: ScreenEvent
        get() = ScreenEvent("GuideComments")

    /**
     * Single store for everything the screen shows. threadConversation starts with the thread
     * passed in, so thread data is present before observeThread emits. The other Data fields start
     * empty, and connectionState stays null until the resume-time subscription writes it.
     */
    internal val domainState = state(
        ChatConversationScreenContract.DomainState(
            inputData.thread.id,
            user = Data(),
            threadConversation = Data(inputData.thread),
            threadMessages = Data(),
            participants = Data(),
            typing = Data(),
            connectionState = null,
        )
    )

    /**
     * True while any page load is running, whether the latest page or older messages.
     * loadMessagesBefore reads it to skip a request while another is in flight.
     */
    private val pageProgress = state(false)
    /**
     * Starts true, so the connection-state stream treats the screen as updating until the first
     * latest-messages load ends. Both this flag and reactivationProgress are fed into
     * observeConnectionPerConversationState.
     */
    private val updatingProgress = state(true)
    private val reactivationProgress = state(false)
    /**
     * Shared by markAsRead and markAsReadIfNeeded. Either one returns at once while a mark-read
     * request is already running.
     */
    private val markAsReadProgress = state(false)

    /**
     * Completed by activateConversationIfNeeded on every path that reaches its end: skipped,
     * activated, or failed and logged. loadLatestMessages, loadMessagesBefore and both mark-read
     * methods suspend on it. If activation is cancelled first, the deferred stays incomplete and
     * those callers keep waiting.
     */
    private val conversationActivatedDeferred = CompletableDeferred<Unit>()
    /**
     * Holds the running attachments flow. A new tap cancels the previous dialog and picker
     * sequence before starting another.
     */
    private var attachmentsJob: Job? = null

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()
    val inputControl = inputControl()
    val contentPicker = multipleContentPicker()
    /**
     * Gallery permission, checked with the ALL strategy. The attachments flow checks it, and
     * requests it if needed, before opening the content picker.
     */
    val permissionsControl = permissionControl(
        permission = Permission.GALLERY,
        permissionPreferences = permissionsPref,
        checkStrategy = PermissionCheckStrategy.ALL,
    )
    val permissionsFlowControl = permissionsFlowControl(permissionsFlowControlFactory)

    /**
     * Recomputed on every domainState emission. DomainStateMapper builds the UI model, and
     * UiStateItemsUpdater then runs as a side effect on each mapped value.
     */
    val uiState = state {
        domainState.observable
            .map(DomainStateMapper(mapper))
            .doOnNext(UiStateItemsUpdater(this))
    }

    /**
     * Opens the members screen for this thread. The Members entry in the more menu leads to the
     * same destination.
     */
    val statusClickedAction = action<Unit> {
        doOnNext {
            router.navigateTo(AppScreen.ChatMembers(ChatMembersScreenContract.InputData(inputData.thread.id)))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Each stream writes only its own field through copy. Emissions from different sources
        // therefore never overwrite each other's data.
        untilDestroy(dataRepository.observeUser()) { data ->
            domainState.update { copy(user = data) }
        }

        untilDestroy(conversationInteractor.observeThread(inputData.thread.id.sid)) { data ->
            domainState.update { copy(threadConversation = data) }
        }
        untilDestroy(conversationInteractor.observeMessages(inputData.thread.id.sid)) { data ->
            domainState.update { copy(threadMessages = data) }
        }
        untilDestroy(conversationInteractor.observeParticipants(inputData.thread.id.sid)) { data ->
            domainState.update { copy(participants = data) }
        }
        untilDestroy(conversationInteractor.observeTypingParticipants(inputData.thread.id.sid)) { data ->
            domainState.update { copy(typing = data) }
        }

        // When the caller asks for it, this conversation is synced from the server, keyed by
        // serverId rather than sid.
        if (inputData.syncThread) {
            untilDestroy {
                conversationInteractor.syncSingleConversation(inputData.thread.id.serverId)
            }
        }

        // All three start at once. markAsReadIfNeeded waits on the deferred that activation
        // completes. checkConversationExists runs independently and may close the screen.
        untilDestroy { checkConversationExists() }
        untilDestroy { activateConversationIfNeeded() }
        untilDestroy { markAsReadIfNeeded() }

        // Called directly, outside any lifecycle-bound coroutine, with the full id rather than the
        // sid.
        conversationInteractor.fetchParticipants(inputData.thread.id)

        // A template picked on the templates screen comes back over the event bus and replaces the
        // current input text.
        untilDestroy(services.bus.observable().asFlow().mapNotNull { it as? ChatMessageTemplatesScreenContract.Output }) {
            inputControl.forceInputUpdate(it.template.text)
        }

        // Emoji picker results carry only a message index. The message is looked up among the
        // currently loaded groups, and the pick is dropped if no loaded message has that index.
        untilDestroy(services.bus.observable().asFlow().mapNotNull { it as? EmojiScreenContract.Output.EmojiSelected }) {
            val message = domainState.value.threadMessages.content?.getMessageByIndex(it.messageIndex)
            if (message != null) {
                addOrRemoveReaction(message, MessageReaction(emoji = it.emoji.value))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log(Logger.Priority.DEBUG, TAG, "Conversation resumed, ${inputData.thread.id.sid}")
        // Registered on each resume and removed in onPause, so the interactor observes this
        // conversation only while the screen is resumed.
        conversationInteractor.addConversationObserver(inputData.thread.id.sid)

        // Reloads the newest page on every resume, after activation has finished or been skipped.
        untilPause { loadLatestMessages() }

        // buffer(2, 1) emits overlapping pairs of consecutive states: (A,B), then (B,C), and so
        // on. The highest message index in each state is compared. For example, old 41 and new 42
        // leads to markAsRead. 42 and 42 does nothing. No content followed by 5 also triggers,
        // because null differs from 5.
        untilPause(
            domainState.observable.buffer(2, 1)
                .subscribeSafe { states ->
                    val old = states.getOrNull(0)
                    val new = states.getOrNull(1)
                    val oldIndex = old?.threadMessages?.content?.getMaxIndex()
                    val newIndex = new?.threadMessages?.content?.getMaxIndex()
                    // isChanged is true when the two indexes are equal. The branch below therefore
                    // runs only when they differ, and the new index is neither null nor the -1
                    // that getMaxIndex returns for no messages.
                    val isChanged = oldIndex == newIndex
                    Logger.log(Logger.Priority.DEBUG, TAG, "Index changes: old=$oldIndex, new=$newIndex")
                    if (!isChanged && newIndex != null && newIndex != -1L) {
                        Logger.log(Logger.Priority.DEBUG, TAG, "Max message index changed: oldIndex=$oldIndex, newIndex=$newIndex")
                        // Each hit launches its own markAsRead. The markAsReadProgress check
                        // inside drops calls that arrive while a request is running.
                        untilPause {
                            markAsRead()
                        }
                    }
                }
        )

        // Combines the interactor's per-conversation connection state with the updating and
        // reactivation flags. The result passes through delayNext with one second, is logged, and
        // is stored in domainState.connectionState.
        untilPause(
            conversationInteractor
                .observeConnectionPerConversationState(updatingProgress.observable, reactivationProgress.observable)
                .delayNext(1, TimeUnit.SECONDS)
                .logNext(TAG) { "Connection state: $it" }
                .doOnNext { connectionState -> domainState.update { copy(connectionState = connectionState) } }
                .subscribeSafe()
        )
    }

    override fun onPause() {
        super.onPause()
        Logger.log(Logger.Priority.DEBUG, TAG, "Conversation paused, ${inputData.thread.id.sid}")
        conversationInteractor.removeConversationObserver(inputData.thread.id.sid)
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is ChatMediaItem -> {
                        val media = item.media
                        // The local file is used only when the media has a file name, that file is
                        // downloaded, and its URI resolves. Every other case fetches a media URL
                        // and hands it to OpenMediaActionA or OpenMediaActionB.
                        if (media.fileName != null && fileRepository.isDownloadedFileByName(media.fileName)) {
                            val uri = fileRepository.getFileUriByName(media.fileName)
                            if (uri != null) {
                                // Only video, audio and PDF are opened from a local file. Any
                                // other media type does nothing on this path.
                                when (item.media.type) {
                                    ChatMedia.Type.VIDEO -> router.startFLow(
                                        AppScreen.ExternalVideoPlayer(
                                            uri
                                        )
                                    )

                                    ChatMedia.Type.AUDIO -> router.startFLow(
                                        AppScreen.ExternalAudioPlayer(
                                            uri
                                        )
                                    )

                                    ChatMedia.Type.PDF -> {
                                        router.startFLow(
                                            wrapInTopFlow(
                                                AppScreen.Pdf(
                                                    inputData = PdfScreenContract.InputData(
                                                        title = media.fileName,
                                                        source = PdfScreenContract.Source.Uri(uri),
                                                    )
                                                )
                                            )
                                        )
                                    }

                                    else -> Unit
                                }
                            } else {
                                // Reached when the file is downloaded but its URI could not be
                                // resolved. progressState is on from subscription until success or
                                // error.
                                conversationInteractor.getMediaUrl(
                                    conversationSid = media.conversationSid,
                                    messageIndex = media.messageIndex,
                                    mediaSid = media.mediaSid,
                                )
                                    .doOnSubscribe { progressState.accept(true) }
                                    .flatMapCompletable(OpenMediaActionA(event, this, media))
                                    .doFinally { progressState.accept(false) }
                                    .subscribeSafe()
                            }
                        } else {
                            // Reached when the media has no file name or the file is not
                            // downloaded.
                            conversationInteractor.getMediaUrl(
                                conversationSid = media.conversationSid,
                                messageIndex = media.messageIndex,
                                mediaSid = media.mediaSid,
                            )
                                .doOnSubscribe { progressState.accept(true) }
                                .flatMapCompletable(OpenMediaActionB(event, this, media))
                                .doFinally { progressState.accept(false) }
                                .subscribeSafe()
                        }
                    }

                    is ChatImageItem -> {
                        // Builds the gallery from every image item currently in the UI list, with
                        // sequence set to the image's position among images only. The id is the
                        // hashCode of the full-screen image, so the tapped image built below gets
                        // the same id as its entry here.
                        val items = uiState.value.items
                            .asSequence()
                            .filterIsInstance<ChatImageItem>()
                            .mapIndexed { index, image ->
                                GalleryImage.RawImage(
                                    id = image.fullScreenImage.hashCode().toLong(),
                                    sequence = index,
                                    caption = image.imageName,
                                    image = image.fullScreenImage,
                                )
                            }
                            .toList()

                        // sequence is 0 here regardless of where the image sits in the list. Only
                        // the id ties it to its entry in items.
                        val image = GalleryImage.RawImage(
                            id = item.fullScreenImage.hashCode().toLong(),
                            sequence = 0,
                            caption = item.imageName,
                            image = item.fullScreenImage,
                        )
                        val screenInput = GalleryScreenContract.InputData(
                            title = "",
                            images = items,
                            selectedImage = image,
                            sortOrder = GalleryScreenContract.SortOrder.DESC,
                            showControl = true
                        )
                        router.startFLow(wrapInTopFlow(AppScreen.GalleryFull(screenInput)))
                    }

                    is ChatMessageItem -> showMessageMenu(item.parcel)

                    is MenuItem -> {
                        // Only the Info toolbar item reacts, by opening the more menu. Other menu
                        // items are ignored.
                        if (event.item.uniqueProperty is ChatConversationScreenContract.Menu.Info) {
                            showMoreMenu()
                        }
                    }
                }
            }

            is ItemLongClicked -> {
                // Long-pressing a text, image, document or video item opens the same message menu.
                // A null parcel makes showMessageMenu return without showing anything.
                when (val item = event.item) {
                    is ChatMessageItem -> showMessageMenu(item.parcel)
                    is ChatImageItem -> showMessageMenu(item.parcel)
                    is ChatDocumentItem -> showMessageMenu(item.parcel)
                    is ChatVideoItem -> showMessageMenu(item.parcel)
                }
            }

            is ChatStatusItem.StatusClicked -> {
                // Tapping a message's status resends it and then re-checks notification
                // permission. Nothing happens when the event has no parcel.
                if (event.parcel != null) {
                    conversationInteractor.resendMessage(inputData.thread.id.sid, event.parcel.messageId)
                    permissionsFlowControl.checkNotificationPermissions()
                }
            }

            is ChatMessageReactionsEvent.Reaction -> {
                // Tapping a reaction chip toggles that emoji on the message.
                onParcel(
                    ChatConversationScreenContract.Parcel.AddOrRemoveReaction(
                        message = event.message,
                        reaction = MessageReaction(emoji = event.emoji.value)
                    )
                )
            }

            is ChatMessageReactionsEvent.ReactionLongClick -> {
                // A long press opens the reactions screen preselected on that emoji.
                // AllReactionsClick below opens the same screen with a null emoji.
                onParcel(
                    ChatConversationScreenContract.Parcel.OpenReactions(
                        sid = event.message.conversationId,
                        index = event.message.index,
                        emoji = event.emoji.value,
                    )
                )
            }

            is ChatMessageReactionsEvent.AllReactionsClick -> {
                onParcel(
                    ChatConversationScreenContract.Parcel.OpenReactions(
                        sid = event.message.conversationId,
                        index = event.message.index,
                        emoji = null,
                    )
                )
            }
        }
    }

    /**
     * Returns true right after handing the text to the interactor, without waiting for any send
     * result. The notification permission check follows every send.
     */
    fun sendMessage(message: String): Boolean {
        conversationInteractor.sendMessage(inputData.thread.id.sid, message)
        permissionsFlowControl.checkNotificationPermissions()
        return true
    }

    /**
     * Each call launches a new coroutine that reports typing for this conversation.
     */
    fun setTyping() = untilDestroy {
        conversationInteractor.setTyping(inputData.thread.id.sid)
    }

    fun onAttachmentsClicked() {
        // The dialog is built from the loaded user, so taps before the user stream emits are
        // ignored.
        val selectedUser = domainState.value.user.content ?: return

        attachmentsJob?.cancel()
        attachmentsJob = untilDestroy {
            // A null result, such as a dismissed dialog, ends the flow. The chosen action arrives
            // either directly or inside an ItemClicked whose ParcelItem carries it. Anything else
            // also ends the flow.
            val controlResult = dialogControl.showForResult(mapper.mapAttachmentsDialog(selectedUser)) ?: return@untilDestroy
            val selectedAttachment = when (val parcel = controlResult.parcel) {
                is ChatConversationScreenContract.DialogAction.Attachments -> parcel
                is ItemClicked -> (parcel.item as? ParcelItem)?.parcel as? ChatConversationScreenContract.DialogAction.Attachments
                else -> null
            } ?: return@untilDestroy

            when (selectedAttachment) {
                is ChatConversationScreenContract.DialogAction.Attachments.Content -> {
                    // Maps the attachment kind to a picker type. File maps to PDF, so only PDF
                    // documents are offered.
                    val type = when (selectedAttachment) {
                        Content.File -> ContentType.PDF
                        Content.Photo -> ContentType.IMAGE
                        Content.Video -> ContentType.VIDEO
                        Content.Audio -> ContentType.AUDIO
                    }

                    // Permission is checked first. If it is denied, it is requested, and the
                    // picker opens only after a grant. A null check result, a null request result
                    // or a refusal ends the flow with nothing sent.
                    val permStatus = permissionsControl.checkRx().awaitSingleOrNull() ?: return@untilDestroy

                    val uris = if (permStatus.isGranted) contentPicker.start(type).awaitSingleOrNull() else {
                        permissionsControl.requestRx().awaitSingleOrNull()?.let { if (it.isGranted) contentPicker.start(type).awaitSingleOrNull() else null }
                    }

                    // A cancelled picker or an empty selection sends nothing and skips the
                    // permission prompt.
                    if (!uris.isNullOrEmpty()) {
                        conversationInteractor.sendAttachments(inputData.thread.id.sid, uris)
                        permissionsFlowControl.checkNotificationPermissions()
                    }

                    Unit
                }

                is Attachments.Template -> router.startFLow(
                    wrapInTopFlow(
                        AppScreen.ChatMessageTemplates(
                            inputData = ChatMessageTemplatesScreenContract.InputData(
                                tourId = 0
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Forwards the URIs chosen in the system picker into contentPicker.result, where the
     * attachments flow waits on contentPicker.start.
     */
    fun onAttachmentSelected(uris: List<Uri>) {
        contentPicker.result.accept(uris)
    }

    fun onScrolledToTheEnd(lastVisiblePosition: Int, totalCount: Int) {
        // Fires whenever the list is within five items of the end; a load already started (or
        // waiting for the conversation) is not started again, and loadMessagesBefore skips while
        // a page load is already running. Example: totalCount 40 triggers from
        // lastVisiblePosition 35 on.
        if (totalCount - lastVisiblePosition <= LOAD_MORE_THRESHOLD) {
            untilPauseSingle("load_messages_before") { loadMessagesBefore() }
        }
    }

    /**
     * Routes parcels from reaction events, the message menu and the emoji bar's plus button to a
     * reaction toggle, the reactions screen or the emoji picker.
     */
    private fun onParcel(parcel: ChatConversationScreenContract.Parcel) {
        when (parcel) {
            is ChatConversationScreenContract.Parcel.AddOrRemoveReaction -> addOrRemoveReaction(
                message = parcel.message,
                reaction = parcel.reaction
            )

            is ChatConversationScreenContract.Parcel.OpenReactions -> {
                router.startFLow(
                    wrapInTopFlow(
                        AppScreen.ChatMessageReactions(
                            inputData = ChatMessageReactionsScreenContract.InputData(
                                conversationSid = parcel.sid,
                                messageIndex = parcel.index,
                                selectedEmoji = parcel.emoji,
                            )
                        )
                    )
                )
            }

            is ChatConversationScreenContract.Parcel.OpenEmojiPicker -> {
                // Shown as a dialog that carries the message index. The selection comes back
                // through the bus subscription set up in onCreate.
                router.showDialog(
                    AppScreen.EmojiPicker(
                        inputData = EmojiScreenContract.InputData(
                            title = Text.Res(R.string.chat_message_reactions_add_reaction),
                            selectedEmojis = parcel.selectedEmojis,
                            messageIndex = parcel.message.index,
                        )
                    )
                )
            }
        }
    }

    /**
     * Activation is skipped when the thread snapshot does not need it, or when a guest opens
     * announcements. If the user has not loaded yet, the role is null, the guest check fails and
     * activation runs. Failures are logged and swallowed, except cancellation, so waiting loads
     * still proceed.
     */
    private suspend fun activateConversationIfNeeded() {
        Logger.log(Logger.Priority.DEBUG, TAG, "Activate conversation if needed called, ${inputData.thread.id.sid}.")
        if (!inputData.thread.isNeedToActivate) {
            Logger.log(Logger.Priority.DEBUG, TAG, "Skip activation, already in active state.")
        } else {
            val user = domainState.value.user.content
            if (user?.userRole == UserRole.GUEST && inputData.thread.id is Conversation.Id.Announcements) {
                Logger.log(Logger.Priority.DEBUG, TAG, "Skip activation, user is guest and conversation is announcements")
            } else {
                try {
                    reactivationProgress.accept(true)
                    conversationInteractor.activateConversation(inputData.thread.id.sid)
                } catch (t: Throwable) {
                    t.rethrowCancellationException()
                    Logger.log(Logger.Priority.ERROR, TAG, "Failed to active conversation, ${inputData.thread.id.sid}", t)
                } finally {
                    reactivationProgress.accept(false)
                }
            }
        }
        Logger.log(Logger.Priority.DEBUG, TAG, "Activate conversation if needed completed, ${inputData.thread.id.sid}.")
        conversationActivatedDeferred.complete(Unit)
    }

    /**
     * Sets both progress flags without first checking pageProgress, so it runs even when an
     * older-page load is in progress. Both flags are cleared in finally whatever the outcome.
     */
    private suspend fun loadLatestMessages() {
        conversationActivatedDeferred.await()
        try {
            updatingProgress.accept(true)
            pageProgress.accept(true)
            Logger.log(Logger.Priority.DEBUG, TAG, "Load latest messages, before, ${updatingProgress.value}, ${pageProgress.value}")
            conversationInteractor.loadMessagesLatest(inputData.thread.id.sid)
        } catch (t: Throwable) {
            t.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Load latest messages failed", t)
        } finally {
            updatingProgress.accept(false)
            pageProgress.accept(false)
            Logger.log(Logger.Priority.DEBUG, TAG, "Load latest messages, after, ${updatingProgress.value}, ${pageProgress.value}")
        }
    }

    /**
     * pageProgress is checked before waiting on activation, so the guard only covers loads that
     * have already passed that wait.
     */
    private suspend fun loadMessagesBefore() {
        if (pageProgress.value) return
        conversationActivatedDeferred.await()
        try {
            pageProgress.accept(true)
            conversationInteractor.loadMessagesBefore(inputData.thread.id.sid)
        } catch (t: Throwable) {
            t.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Load messages before failed", t)
        } finally {
            pageProgress.accept(false)
        }
    }

    /**
     * Called from the index watcher whenever the highest loaded message index changes while the
     * screen is resumed.
     */
    internal suspend fun markAsRead() {
        if (markAsReadProgress.value) return
        conversationActivatedDeferred.await()
        try {
            markAsReadProgress.accept(true)
            conversationInteractor.markAllMessagesRead(inputData.thread.id.sid)
        } catch (t: Throwable) {
            t.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Mark conversation as read failed", t)
        } finally {
            markAsReadProgress.accept(false)
        }
    }

    /**
     * Uses the unread count from the thread snapshot. A count of 0 or less returns at once,
     * without waiting on activation.
     */
    private suspend fun markAsReadIfNeeded() {
        if (markAsReadProgress.value || inputData.thread.unreadCount <= 0) return
        conversationActivatedDeferred.await()
        try {
            markAsReadProgress.accept(true)
            conversationInteractor.markAllMessagesRead(inputData.thread.id.sid)
        } catch (t: Throwable) {
            t.rethrowCancellationException()
            Logger.log(Logger.Priority.ERROR, TAG, "Mark conversation as read if needed failed", t)
        } finally {
            markAsReadProgress.accept(false)
        }
    }

    /**
     * Needs the user's role and returns silently without it. The state is captured before the
     * coroutine starts, so the subject shown in the result message uses the participants known at
     * call time. The message is posted only after the interactor call returns.
     */
    private fun changeNotificationLevel(thread: Conversation, level: NotificationLevel) {
        val currentDomainState = domainState.value
        val userRole = currentDomainState.user.content?.userRole ?: return
        untilDestroy {
            conversationInteractor.changeNotificationLevel(thread.id, level)

            textMessageCommand.accept(
                mapper.mapThreadMuteResult(
                    thread = thread,
                    subject = thread.getSubject(currentDomainState.participants.content),
                    userRole = userRole,
                    level = level
                )
            )
        }
    }

    /**
     * Needs a message, loaded participants and a user role, and the mapper may decline with null.
     * In each of these cases no menu is shown. The menu's choices lead to read status, copy,
     * saving media, or a parcel passed on to onParcel.
     */
    private fun showMessageMenu(message: Message?) {
        message ?: return
        val participants = domainState.value.participants.content ?: return
        val userRole = domainState.value.user.content?.userRole ?: return
        val model = mapper.mapMessageMenu(
            message = message,
            participants = participants,
            userRole = userRole,
            commonUsedEmojis = emojiInteractor.getCommonUsedEmojis()
        ) ?: return

        dialogControl
            .showForResultRx(model)
            .filterResult<ItemEvent>()
            .doOnSuccess { event ->
                if (event is ItemClicked) {
                    when (event.item.uniqueProperty) {
                        is DialogAction.ReadStatus -> router.navigateTo(
                            AppScreen.ChatReadStatus(
                                inputData = ChatReadStatusScreenContract.InputData(
                                    id = inputData.thread.id,
                                    messageIndex = message.index,
                                    isIncoming = message.isIncoming,
                                    senderIdentity = message.author.identity
                                )
                            )
                        )

                        is DialogAction.Copy -> {
                            // Empty text is not copied and shows no confirmation.
                            if (message.text.isNotEmpty()) {
                                services.clipboard.copy(message.text)
                                textMessageCommand.accept(Text.Res(R.string.chat_copied_to_clipboard))
                            }
                        }

                        is DialogAction.SaveToGallery, is DialogAction.SaveToDownloads, is DialogAction.SaveToMusic -> {
                            // Fetches the URL of the message's main media, and SaveMediaOnDevice
                            // writes the file. On completion, a confirmation matching the chosen
                            // target is shown. Errors go to SaveOnDeviceFailureHandler.
                            val mainMedia = message.messageMainMedia
                            val mediaCompletable = conversationInteractor
                                .getMediaUrl(
                                    conversationSid = message.conversationId,
                                    messageIndex = message.index,
                                    mediaSid = mainMedia.sid
                                )
                                .flatMapCompletable(SaveMediaOnDevice(this, mainMedia))
                                .doOnComplete {
                                    val uniqueProperty = event.item.uniqueProperty
                                    val res = when (uniqueProperty) {
                                        DialogAction.SaveToGallery -> Text.Res(R.string.saved_to_gallery)
                                        DialogAction.SaveToDownloads -> Text.Res(R.string.saved_to_downloads)
                                        DialogAction.SaveToMusic -> Text.Res(R.string.saved_to_music)
                                        else -> null
                                    }
                                    if (res != null) {
                                        textMessageCommand.accept(res)
                                    }
                                }
                                .doOnError(SaveOnDeviceFailureHandler(this))

                            mediaCompletable.subscribeSafe().untilDestroy()
                        }

                        else -> if (event.item is ParcelItem) {
                            ((event.item as ParcelItem).parcel as? ChatConversationScreenContract.Parcel)?.let(::onParcel)
                        }
                    }

                } else if (event is EmojisBarItem.PlusClickedEvent) {
                    (event.parcel as? ChatConversationScreenContract.Parcel)?.let(::onParcel)
                }
            }
            .subscribeSafe()
            .untilDestroy()
    }

    /**
     * The menu is built from the live thread, but the mute, unmute and mark-unread actions act on
     * the inputData.thread snapshot.
     */
    private fun showMoreMenu() {
        val thread = domainState.value.threadConversation.content ?: return
        val userRole = domainState.value.user.content?.userRole ?: return
        val model = mapper.mapMoreMenu(
            conversation = thread,
            userRole = userRole
        ) ?: return
        dialogControl
            .showForResultRx(model)
            .filterResult<ItemClicked>()
            .doOnItem<RowItem> { item ->
                when (item.uniqueProperty) {
                    is ChatUiMapper.DialogAction.MuteChat -> changeNotificationLevel(inputData.thread, NotificationLevel.MUTED)
                    is ChatUiMapper.DialogAction.UnMuteChat -> changeNotificationLevel(inputData.thread, NotificationLevel.DEFAULT)
                    is DialogAction.MarkAsUnRead -> markAsUnRead(inputData.thread.id.sid)
                    is DialogAction.Members -> router.navigateTo(AppScreen.ChatMembers(ChatMembersScreenContract.InputData(inputData.thread.id)))
                    else -> Unit
                }
            }
            .subscribeSafe()
            .untilDestroy()
    }

    /**
     * The screen exits only after the interactor call returns, so the conversation is left marked
     * unread rather than read again by this screen.
     */
    private fun markAsUnRead(sid: Sid) {
        untilDestroy {
            conversationInteractor.markAllMessagesUnRead(sid)
            router.exit()
        }
    }

    /**
     * If the server no longer has the conversation, the local copy is deleted, a notice is shown
     * and the screen closes.
     */
    private suspend fun checkConversationExists() {
        val serverId = inputData.thread.id.serverId
        if (!conversationInteractor.checkConversationExists(serverId)) {
            conversationInteractor.deleteConversationById(inputData.thread.id.sid)
            textMessageCommand.accept(Text.Res(R.string.chat_thread_deleted))
            router.exit()
        }
    }

    /**
     * The first lambda shows the failed-to-add-reaction message and is passed to untilDestroy
     * together with the interactor call.
     */
    private fun addOrRemoveReaction(message: Message, reaction: MessageReaction) {
        untilDestroy({ textMessageCommand.accept(Text.Res(R.string.chat_message_reactions_failed_to_add_reaction)) }) {
            conversationInteractor.addOrRemoveReaction(message, reaction)
        }
    }

    /**
     * Folds over every message in every group, starting from -1. Groups with messages [1, 3] and
     * [7] give 7. An empty list, or groups with no messages, give -1.
     */
    private fun List<MessagesGroup>.getMaxIndex() =
        fold(-1L) { acc, group -> group.messages.fold(acc) { groupMax, message -> maxOf(groupMax, message.index) } }

    // Returns the last message with the given index
    private fun List<MessagesGroup>.getMessageByIndex(index: Long): Message? {
        // The scan never stops early, so it always walks every loaded message, and a later match
        // replaces an earlier one.
        var found: Message? = null
        for (group in this) {
            for (message in group.messages) {
                if (message.index == index) {
                    found = message
                }
            }
        }
        return found
    }
}

package com.solvodex.client.ui.assistant.screen.chat_threads

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.delayNext
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.features.feature_chat.domain.model.Sid
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.searchControl
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.wrapInTopFlow
import com.solvodex.client.ui.assistant.screen.chat_member_profile.ChatMemberProfileScreenContract

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

import java.util.concurrent.TimeUnit

class ChatThreadsScreenPm(
    private val dataRepository: DataRepository,
    private val conversationInteractor: ConversationInteractor,
    private val mapper: ChatThreadsScreenContract.ScreenMapper,
    inputData: ChatThreadsScreenContract.InputData,
    services: Services,
) : BaseListPm<ChatThreadsScreenContract.InputData>(inputData, services), AnalyticsScreen {

    private val domainState = state(ChatThreadsScreenContract.DomainState(
        user = Data(),
        channel = Data(),
        participants = Data(),
        connection = null,
        unreadFilterOn = false,
    ))

    val uiState = state<ChatThreadsScreenContract.UiState> {
        domainState.observable
            .map { mapper.mapState(it) }
            .doOnNext {
                searchControl.updateHint(it.searchHint)
                itemsState.accept(it.items)
            }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("GuideThreads")

    val searchControl = searchControl(Text.Res(R.string.chat_threads_screen_search_hint))
    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    val scrollToTopCommand = command<Unit>()

    override fun onCreate() {
        super.onCreate()
        conversationInteractor.setCurrentChannel(inputData.id.channelId)
    }

    override fun onBind() {
        super.onBind()
        dataRepository.observeUser()
            .onEach { value -> domainState.update { copy(user = value) } }
            .mapNotNull { it.content?.userRole }
            .flatMapLatest { conversationInteractor.observeThreads(it, inputData.id) }
            .untilUnbind { value -> domainState.update { copy(channel = value) } }
        conversationInteractor.observeParticipants()
            .untilUnbind { value -> domainState.update { copy(participants = value) } }

        searchControl.observeDomainState()
            .doOnNext { value -> domainState.update { copy(search = value) } }
            .subscribeSafe()
            .untilUnbind()
    }

    override fun onResume() {
        super.onResume()
        conversationInteractor.observeConnectionPerClientState()
            .delayNext(1, TimeUnit.SECONDS)
            .doOnNext { value -> domainState.update { copy(connection = value) } }
            .subscribeSafe()
            .untilPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        conversationInteractor.setCurrentChannel(null)
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> {
                when (val item = event.item) {
                    is MenuItem -> when (event.item.uniqueProperty) {
                        is ChatThreadsScreenContract.Menu.More -> showMoreMenu()
                        is ChatUiMapper.Menu.Mute -> changeChannelNotificationLevel(inputData.id, NotificationLevel.MUTED)
                        is ChatUiMapper.Menu.UnMute -> changeChannelNotificationLevel(inputData.id, NotificationLevel.DEFAULT)
                    }
                    is RowTwoLinesItem -> {
                        when (val parcel = item.parcel) {
                            is Conversation -> handleConversationClicked(parcel)
                        }
                    }
                }
            }
            is ItemLongClicked -> {
                when (val item = event.item) {
                    is RowTwoLinesItem -> {
                        when (val parcel = item.parcel) {
                            is Conversation -> handleConversationLongClicked(parcel)
                        }
                    }
                }
            }
            is SmallStateItem.ButtonClicked -> {
                domainState.update { copy(unreadFilterOn = false) }
                scrollToTopCommand.accept(Unit)
            }
        }
    }

    private fun handleConversationClicked(conversation: Conversation) {
        router.navigateTo(
            AppScreen.ChatConversation(
                inputData = ChatConversationScreenContract.InputData(thread = conversation)
            )
        )
    }

    private fun handleConversationLongClicked(conversation: Conversation) {
        val model = mapper.mapConversationDialog(
            conversation = conversation,
            participants = domainState.value.participants.content ?: return,
            user = domainState.value.user.content ?: return
        )
        dialogControl.showForResultRx(model)
            .filter { it.parcel is ItemClicked }
            .map { it.parcel as ItemClicked }
            .doOnSuccess {
                when (val result = (it.item as? RowItem)?.parcel ?: return@doOnSuccess) {
                    is ChatThreadsScreenContract.DialogAction.Profile -> {
                        val memberProfileData = ChatMemberProfileScreenContract.InputData(
                            id = conversation.id,
                            memberId = result.subjectId
                        )
                        router.startFLow(
                            AppScreen.ChatMemberProfile(inputData = memberProfileData).wrapInTopFlow()
                        )
                    }
                    ChatUiMapper.DialogAction.MuteChat -> changeNotificationLevel(conversation, NotificationLevel.MUTED)
                    ChatUiMapper.DialogAction.UnMuteChat -> changeNotificationLevel(conversation, NotificationLevel.DEFAULT)
                    ChatThreadsScreenContract.DialogAction.MarkAsRead -> markAsRead(conversation.id.sid)
                }
            }
            .subscribeSafe()
            .untilDestroy()
    }

    private fun changeNotificationLevel(thread: Conversation, level: NotificationLevel) {
        val state = domainState.value
        val role = state.user.content?.userRole ?: return
        untilDestroy {
            conversationInteractor.changeNotificationLevel(thread.id, level)
            val result = mapper.mapThreadMuteResult(
                conversation = thread,
                subject = thread.getSubject(state.participants.content),
                role = role,
                level = level
            )
            textMessageCommand.accept(result)
        }
    }

    private fun changeChannelNotificationLevel(id: Conversation.Id, level: NotificationLevel) {
        val state = domainState.value
        val channel = state.channel.content ?: return
        val role = state.user.content?.userRole ?: return
        untilDestroy {
            conversationInteractor.changeChannelNotificationLevel(id.channelId, level)
            val result = mapper.mapChanelMuteResult(
                conversation = channel.conversation,
                role = role,
                level = level,
            )
            textMessageCommand.accept(result)
        }
    }

    private fun markAsRead(sid: Sid) {
        untilDestroy { conversationInteractor.markAllMessagesRead(sid) }
    }

    private fun showMoreMenu() {
        val model = mapper.mapMoreMenu(domainState.value) ?: return
        dialogControl.showForResultRx(model)
            .filter { it.parcel is ItemClicked }
            .map { it.parcel as ItemClicked }
            .doOnSuccess {
                when (val result = (it.item as? RowItem)?.parcel ?: return@doOnSuccess){
                    is ChatThreadsScreenContract.DialogAction.Search -> searchControl.openSearch()
                    is ChatThreadsScreenContract.DialogAction.FilterUnread -> {
                        domainState.update { copy(unreadFilterOn = !domainState.value.unreadFilterOn) }
                        scrollToTopCommand.accept(Unit)
                    }
                    is ChatUiMapper.DialogAction.MuteChat -> changeChannelNotificationLevel(inputData.id, NotificationLevel.MUTED)
                    is ChatUiMapper.DialogAction.UnMuteChat -> changeChannelNotificationLevel(inputData.id, NotificationLevel.DEFAULT)
                }
            }
            .subscribeSafe()
            .untilDestroy()
    }
}

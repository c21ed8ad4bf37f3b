package com.solvodex.client.ui.assistant.screen.chat_channels

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.base.delayNext
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.Channel
import com.solvodex.client.features.feature_chat.domain.model.ConnectionState
import com.solvodex.client.features.feature_chat.domain.model.Conversation
import com.solvodex.client.features.feature_chat.domain.model.NotificationLevel
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ItemLongClicked
import com.solvodex.client.rxpm.command
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreenContract
import com.solvodex.client.ui.common.ChatUiMapper
import com.solvodex.client.ui.common.items.FullScreenStateItem
import com.solvodex.client.ui.common.items.RowItem
import com.solvodex.client.ui.common.items.RowTwoLinesItem
import com.solvodex.client.ui.common.items.SmallStateItem
import com.solvodex.client.uikit.Text
import com.solvodex.client.uikit.search.searchControl
import com.solvodex.client.uikit.toolbar.MenuItem
import com.solvodex.client.v2.di.AppComponent
import com.solvodex.client.v2.domain.model.UserRole
import com.solvodex.client.v2.domain.repository.DataRepository
import com.solvodex.client.v2.domain.repository.SyncRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit

/**
 * Presentation model for the channel list. Every source writes into domainState, and uiState
 * derives the screen from it through the mapper.
 */
class ChatChannelsScreenPm(
        private val syncRepository: SyncRepository,
        private val dataRepository: DataRepository,
        private val conversationInteractor: ConversationInteractor,
        private val mapper: ChatChannelsScreenContract.Mapper,
        inputData: ChatChannelsScreenContract.InputData,
        services: Services,
) : BaseListPm<ChatChannelsScreenContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("GuideChannels")

    /**
     * Starts in loading with empty Data, so the first render is a loading state until the
     * observers in onBind fill in the user, channels and participants.
     */
    internal val domainState = state(
            ChatChannelsScreenContract.DomainState(
                    loading = true,
                    user = Data(),
                    channels = Data(),
                    participants = Data(),
                    connectionState = null,
                    unreadFilterOn = false,
                    timestamp = System.currentTimeMillis(),
            )
    )
    /**
     * Pushing the items and the search hint happens as a side effect of this stream. The list and
     * hint only update while uiState is subscribed.
     */
    val uiState = state { domainState.observable
            .map(mapper::mapState)
            .doOnNext { state ->
                searchControl.updateHint(state.searchHint)
                itemsState.accept(state.items)
            }
    }

    val searchControl = searchControl(Text.Res(R.string.chat_channels_screen_search_hint))
    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()
    val scrollToTopCommand = command<Unit>()

    override fun onBind() {
        super.onBind()

        untilUnbind(dataRepository.observeUser()) { data ->
            domainState.update { copy(user = data) }
        }

        // When chat is unavailable, nothing is observed. The state is reset to empty, non-loading
        // values so the screen does not stay in loading.
        untilUnbind {
            if (conversationInteractor.isChatAvailable()) {
                // Periodically refresh the timestamp held in the domain state
                untilUnbind(
                        Observable.interval(15, 15, TimeUnit.SECONDS)
                                .map { System.currentTimeMillis() }
                                .subscribeSafe { timestamp ->
                                    domainState.update { copy(timestamp = timestamp) }
                                })
                untilUnbind(conversationInteractor.observeChannels()) { data ->
                    domainState.update { copy(channels = data) }
                }
                untilUnbind(conversationInteractor.observeParticipants()) { data ->
                    domainState.update { copy(participants = data) }
                }
                // The loading flag follows conversation sync progress, not the channel stream.
                untilUnbind(
                        syncRepository.observeConversationSyncProgress()
                                .subscribeSafe { inProgress -> domainState.update { copy(loading = inProgress) } }
                )
            } else {
                domainState.update {
                    copy(
                            loading = false,
                            channels = Data(emptyList()),
                            participants = Data(emptyList()),
                            connectionState = null,
                            unreadFilterOn = false
                    )
                }
            }
        }

        // Search state is stored in domainState so the mapper can filter with it alongside the
        // other fields.
        searchControl.observeDomainState()
                .doOnNext { searchState ->
                    domainState.update { copy(searchState = searchState) }
                }
                .subscribeSafe()
                .untilUnbind()
    }

    override fun onResume() {
        super.onResume()
        // The connection indicator is observed only between resume and pause. Chat availability is
        // re-checked on every resume.
        untilPause {
            if (conversationInteractor.isChatAvailable()) {
                Observables.combineLatest(
                        conversationInteractor.observeConnectionPerClientState(),
                        conversationInteractor.observeSyncAfterPushProgress().map { progress ->
                            if (progress) ConnectionState.UPDATING
                            else ConnectionState.OTHER
                        },
                ) { connection, update ->
                    // A running sync after push takes precedence over the connection state
                    if (update != ConnectionState.UPDATING) connection
                    else update
                }
                        .delayNext(1, TimeUnit.SECONDS)
                        .doOnNext { connectionState ->
                            domainState.update { copy(connectionState = connectionState) }
                        }
                        .subscribeSafe()
                        .untilPause()
            }
        }
    }

    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> when (event.item) {
              is MenuItem -> when (event.item.uniqueProperty) {
                "search_menu" -> {
                  searchControl.openSearch()
                }
                  "filter_menu" -> {
                      // Toggles from the current value. The list scrolls to the top because the
                      // filtered content replaces what was shown.
                      domainState.update { copy(unreadFilterOn = !domainState.value.unreadFilterOn) }
                      scrollToTopCommand.accept(Unit)
                  }
              }
              is RowTwoLinesItem -> when (event.item.parcel) {
                  is Channel -> handleConversationClicked(event.item.parcel.conversation)
              }
            }
            is ItemLongClicked -> when (event.item) {
              is RowTwoLinesItem -> when (event.item.parcel) {
                  is Channel -> handleConversationLongClicked(event.item.parcel)
              }
            }
            is SmallStateItem.ButtonClicked -> {
                // The state item's button always clears the unread filter rather than toggling it.
                domainState.update { copy(unreadFilterOn = false) }
                scrollToTopCommand.accept(Unit)
            }
            is FullScreenStateItem.ButtonClicked -> when (event.payload) {
                is ChatChannelsScreenContract.Parcel.OpenDashboard -> {
                    router.navigateTo(AppScreen.ExternalBrowser(AppComponent.factory.configModel.dashboardUrl))
                }
            }
        }
    }

    /**
     * Routing depends on the conversation kind and the user's role. If the user or role is not
     * loaded yet, the click is ignored. Main office: GUIDE and GUEST open the conversation, other
     * roles open its threads. App support: SUPPORT opens threads, others open the conversation.
     * Everything else opens threads.
     */
    private fun handleConversationClicked(conversation: Conversation) {
        val user = domainState.value.user.content ?: return
        val userRole = user.userRole ?: return
        when {
            conversation.isMainOffice -> when (userRole) {
                UserRole.GUIDE -> {
                    val data = ChatConversationScreenContract.InputData(conversation)
                    router.navigateTo(AppScreen.ChatConversation(data))
                }
                UserRole.GUEST -> {
                    val data = ChatConversationScreenContract.InputData(conversation)
                    router.navigateTo(AppScreen.ChatConversation(data))
                }
                else -> {
                    val data = ChatThreadsScreenContract.InputData(conversation.id)
                    router.navigateTo(AppScreen.ChatThreads(data))
                }
            }
            conversation.isAppSupport -> when (userRole) {
                UserRole.SUPPORT -> {
                    val data = ChatThreadsScreenContract.InputData(conversation.id)
                    router.navigateTo(AppScreen.ChatThreads(data))
                }
                else -> {
                    val data = ChatConversationScreenContract.InputData(conversation)
                    router.navigateTo(AppScreen.ChatConversation(data))
                }
            }
            else -> {
                val data = ChatThreadsScreenContract.InputData(conversation.id)
                router.navigateTo(AppScreen.ChatThreads(data))
            }
        }
    }

    private fun handleConversationLongClicked(channel: Channel) {
        val user = domainState.value.user.content ?: return
        val userRole = user.userRole ?: return
        // Only results whose parcel is ItemClicked are handled; dismissals and other results are
        // dropped. The subscription is bound to destroy, not unbind.
        dialogControl.showForResultRx(mapper.mapChannelDialog(channel, userRole))
                .filter { result -> result.parcel is ItemClicked }
                .map { result -> result.parcel as ItemClicked }
                .doOnSuccess { result ->
                    when (result.item) {
                        is RowItem -> when (result.item.parcel) {
                            ChatUiMapper.DialogAction.MuteChat -> changeNotificationLevel(channel, NotificationLevel.MUTED)
                            ChatUiMapper.DialogAction.UnMuteChat -> changeNotificationLevel(channel, NotificationLevel.DEFAULT)
                        }
                    }
                }
                .subscribeSafe()
                .untilDestroy()
    }

    /**
     * The role is needed for the confirmation message. Without a loaded user and role, the level
     * is not changed.
     */
    private fun changeNotificationLevel(channel: Channel, notificationLevel: NotificationLevel) {
        val user = domainState.value.user.content ?: return
        val userRole = user.userRole ?: return
        untilDestroy {
            conversationInteractor.changeChannelNotificationLevel(channel.conversation.id.channelId, notificationLevel)
            // The message is sent only after the change call in this block returns.
            textMessageCommand.accept(mapper.mapChanelMuteResult(channel.conversation, userRole, notificationLevel))
        }
    }
}

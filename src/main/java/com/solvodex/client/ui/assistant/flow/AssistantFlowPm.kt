/*
 * Sets the assistant tab's starting navigation when the flow is created, then reacts to channel
 * deletions for as long as the flow exists. Restricted input opens only the auth screen. Otherwise
 * the channel list becomes the root screen, and a given conversation id rebuilds the threads and
 * conversation screens on top of it once the interactor resolves the chain. The chain lookup and
 * the deletion handler both run as blocks passed to untilDestroy, so their router calls come after
 * onCreate has set the root.
 */
package com.solvodex.client.ui.assistant.flow

import com.solvodex.client.AppScreen
import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseFlowPm
import com.solvodex.client.base.Services
import com.solvodex.client.base.subscribeSafe
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.ui.assistant.screen.chat_channels.ChatChannelsScreenContract
import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract
import com.solvodex.client.ui.assistant.screen.chat_threads.ChatThreadsScreenContract
import com.solvodex.client.ui.auth.screen.AuthScreenContract
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.model.AuthCaller
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AssistantFlowPm(
    private val conversationInteractor: ConversationInteractor,
    inputData: AssistantFlowContract.InputData,
    services: Services
) : BaseFlowPm<AssistantFlowContract.InputData>(inputData, services), AnalyticsScreen {

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("AssistantTab")

    override fun onCreate() {
        super.onCreate()
        // The restriction check comes first, so a restricted user who also has a conversation id
        // gets only the auth screen and no chain lookup.
        if (inputData.isRestricted) {
            router.newRootScreen(AppScreen.Auth(AuthScreenContract.InputData(
                showBackButton = false,
                title = Text.Res(R.string.home_title_assistant),
                description = Text.Res(R.string.auth_description_assistant, listOf(Text.Res(R.string.CompanyName))),
                caller = AuthCaller.Assistant
            )))
        } else if (inputData.conversationId != null) {
            // The root is set before the lookup so that the later backTo target is already in the
            // stack.
            router.newRootScreen(AppScreen.ChatChannels(ChatChannelsScreenContract.InputData))
            // Restore the navigation chain leading to the requested conversation
            untilDestroy {
                val chain = conversationInteractor.getConversationsChain(inputData.conversationId)
                if (chain != null) {
                    val (threadsId, conversation) = chain
                    // Null parts are dropped: a chain with a threads id but no conversation gives
                    // only the threads screen, and if both are null nothing is pushed.
                    val screens = listOfNotNull(
                        threadsId?.let { uid -> AppScreen.ChatThreads(ChatThreadsScreenContract.InputData(uid)) },
                        conversation?.let { uid -> AppScreen.ChatConversation(ChatConversationScreenContract.InputData(uid, chain.syncThread)) }
                    )
                    if (screens.isNotEmpty()) {
                        // Returning to the channels root first makes the restored screens stack on
                        // it rather than on any screen opened while the lookup ran.
                        router.backTo(AppScreen.ChatChannels(ChatChannelsScreenContract.InputData))
                        router.newChain(screens)
                    }
                }
            }
        } else {
            router.newRootScreen(AppScreen.ChatChannels(ChatChannelsScreenContract.InputData))
        }
        untilDestroy(
            conversationInteractor.observeCurrentChannelDeleted().subscribeSafe { uid ->
                untilDestroy {
                    // Suspends until the first channel list whose content is non-null, skipping
                    // emissions without content.
                    val items = conversationInteractor.observeChannels()
                        .filter { it.content != null }.map { it.content!! }
                        .first()
                    val item = items.find { it.conversation.id.channelId == uid }
                    textMessageCommand.accept(Text.Res(R.string.chat_thread_deleted))
                    // The deletion message is shown in both branches; null goes to backTo when the
                    // deleted channel is not in the list, otherwise navigation returns to that
                    // channel's thread list.
                    if (item == null) {
                        router.backTo(null)
                    } else {
                        router.backTo(AppScreen.ChatThreads(
                            ChatThreadsScreenContract.InputData(item.conversation.id)
                        ))
                    }
                }
            }
        )
    }
}

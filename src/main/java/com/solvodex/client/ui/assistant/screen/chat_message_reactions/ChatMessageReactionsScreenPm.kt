/*
 * Presentation model for a screen that lists the reactions on one chat message, grouped into tabs.
 * The three subscriptions started in onCreate feed the user, the message and the participants into
 * one domainState. The mapper turns that state into uiState and copies its items into itemsState.
 * Tab selections and item clicks both go through onParcel: a reaction-group parcel switches
 * selectedTab, and a remove-reaction parcel calls the interactor.
 */
package com.solvodex.client.ui.assistant.screen.chat_message_reactions

import com.solvodex.client.R
import com.solvodex.client.analytics.AnalyticsScreen
import com.solvodex.client.analytics.ScreenEvent
import com.solvodex.client.base.BaseListPm
import com.solvodex.client.base.Data
import com.solvodex.client.base.Dialog
import com.solvodex.client.base.Services
import com.solvodex.client.features.feature_chat.domain.ConversationInteractor
import com.solvodex.client.features.feature_chat.domain.model.MessageReaction
import com.solvodex.client.items.ItemClicked
import com.solvodex.client.items.ItemEvent
import com.solvodex.client.items.ParcelItem
import com.solvodex.client.rxpm.Action
import com.solvodex.client.rxpm.State
import com.solvodex.client.rxpm.action
import com.solvodex.client.rxpm.state
import com.solvodex.client.rxpm.widget.DialogControl
import com.solvodex.client.rxpm.widget.dialogControl
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract.DomainState
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract.InputData
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract.Parcel
import com.solvodex.client.ui.assistant.screen.chat_message_reactions.ChatMessageReactionsScreenContract.ScreenMapper
import com.solvodex.client.uikit.TabEvent
import com.solvodex.client.uikit.Text
import com.solvodex.client.v2.domain.repository.DataRepository

class ChatMessageReactionsScreenPm(
    private val dataRepository: DataRepository,
    private val conversationInteractor: ConversationInteractor,
    private val mapper: ScreenMapper,
    inputData: InputData,
    services: Services
) : BaseListPm<InputData>(inputData, services), AnalyticsScreen {

    /**
     * Starts with empty Data for the three loaded values, and with the emoji passed in as the tab,
     * or "all" when none was given.
     */
    private val domainState = state(
        DomainState(
            Data(),
            Data(),
            Data(),
            inputData.selectedEmoji ?: "all"
        )
    )

    val uiState = state {
        // Every mapped state also pushes its items into itemsState, so the list shown by the base
        // class follows each domain change.
        domainState.observable.map(mapper::mapState)
            .doOnNext { accept(itemsState, it.items) }
    }

    val tabSelectedAction = action<TabEvent> {
        // Only Selected events pass, and only for a tab other than the current one with a position
        // other than -1. Repeats of an equal event are dropped, then a Parcel payload is handed to
        // onParcel.
        filter { event -> event is TabEvent.Selected }
            .map { event -> event as TabEvent.Selected }
            .filter { event -> event.id != domainState.value.selectedTab && event.position != -1 }
            .distinctUntilChanged()
            .doOnNext { event ->
                (event.parcel as? Parcel)?.let { onParcel(it) }
            }
    }

    val dialogControl = dialogControl<Dialog.Model, Dialog.Result>()

    override fun onCreate() {
        super.onCreate()

        untilDestroy(dataRepository.observeUser()) { user ->
            update(domainState) { copy(user = user) }
        }

        // Each message update may reset the tab, which is why the tab is recomputed here before
        // the state is updated.
        untilDestroy(
            conversationInteractor.observeMessage(inputData.conversationSid, inputData.messageIndex)
        ) { message ->
            val content = message.content
            // Keep the selected tab only while the message still has that reaction group
            val selectedTab = if (content != null) {
                // Example: with tab "x" selected and an update whose reactionsGroups no longer has
                // key "x", the tab falls back to "all"; with "all" selected it stays "all".
                if (domainState.value.selectedTab != "all" &&
                    content.reactionsGroups.containsKey(domainState.value.selectedTab)
                ) {
                    domainState.value.selectedTab
                } else {
                    "all"
                }
            } else {
                // While the message has no content, the current tab is kept as is.
                domainState.value.selectedTab
            }
            update(domainState) {
                copy(message = message, selectedTab = selectedTab)
            }
        }

        untilDestroy(conversationInteractor.observeParticipants(inputData.conversationSid)) { participants ->
            update(domainState) { copy(participants = participants) }
        }
    }

    override val screenEvent: ScreenEvent
        get() = ScreenEvent("ChatMessageReactions")

    /**
     * Only clicks on a ParcelItem whose parcel is a Parcel are handled; other events are ignored.
     */
    override fun onItemEvent(event: ItemEvent) {
        when (event) {
            is ItemClicked -> (event.item as? ParcelItem)?.let {
                (it.parcel as? Parcel)?.let { parcel -> onParcel(parcel) }
            }
        }
    }

    fun onParcel(parcel: Parcel) {
        when (parcel) {
            is Parcel.ReactionGroup -> {
                handleReactionGroup(parcel.id)
            }
            is Parcel.RemoveReaction -> {
                handleRemoveReaction(parcel.reaction)
            }
        }
    }

    private fun handleRemoveReaction(parcel: MessageReaction) {
        // Does nothing until the message content has loaded.
        val message = domainState.value.message.content ?: return

        // The call is bound to the screen's lifetime; if it fails, the first lambda posts the
        // failure text to textMessageCommand.
        untilDestroy({
            accept(
                textMessageCommand,
                Text.Res(R.string.chat_message_reactions_failed_to_add_reaction)
            )
        }) {
            conversationInteractor.addOrRemoveReaction(message, parcel)
        }
    }

    private fun handleReactionGroup(parcel: String) {
        // Returns early when the group is already the selected tab, so the state is not updated
        // again.
        if (domainState.value.selectedTab == parcel) return

        update(domainState) { copy(selectedTab = parcel) }
    }
}

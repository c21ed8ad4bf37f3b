/*
 * Pushes each new UI state's items list into the presenter's items state and ignores the rest of
 * that state.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import com.solvodex.client.ui.assistant.screen.chat_conversation.ChatConversationScreenContract.UiState

internal class UiStateItemsUpdater(
    private val pm: ChatConversationScreenPm,
) : (UiState) -> Unit {
    override operator fun invoke(state: UiState) {
        pm.accept(pm.itemsState, state.items)
    }
}

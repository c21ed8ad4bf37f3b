/*
 * Suspend callback that calls pm.markAsRead, ignoring the coroutine scope it is given.
 */
package com.solvodex.client.ui.assistant.screen.chat_conversation

import kotlinx.coroutines.CoroutineScope

internal class MarkAsReadOnResume(private val pm: ChatConversationScreenPm) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pm.markAsRead()
    }
}
